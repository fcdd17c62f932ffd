/*
 * Fetches a contact list from the server as soon as the home screen opens, and routes taps on four
 * menu rows to other screens or to a WhatsApp chat. getContact_Data fills the shared MemberList,
 * and onClick does nothing but show a wait toast until that list has entries. The first contact
 * handed to any chat or about-us tap is picked at random from MemberList and stored in
 * CustomerData. Every later tap reuses that stored contact, so one contact stays fixed for the
 * rest of the session. Ten taps on the cricket image open ScrAdmin.
 */
package world.crickettips.worldcricketbattingtips.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.net.URLEncoder;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import world.crickettips.worldcricketbattingtips.R;
import world.crickettips.worldcricketbattingtips.communication.ApiInterface;
import world.crickettips.worldcricketbattingtips.communication.RetrofitBase;
import world.crickettips.worldcricketbattingtips.model.Member;
import world.crickettips.worldcricketbattingtips.model.MemberList;
import world.crickettips.worldcricketbattingtips.storage.CustomerData;
import world.crickettips.worldcricketbattingtips.utils.CustomDialog;
import world.crickettips.worldcricketbattingtips.utils.CustomIntent;
import world.crickettips.worldcricketbattingtips.utils.CustomToast;

public class ScrHome extends AppCompatActivity implements View.OnClickListener{
    private LinearLayout ll_call;
    private LinearLayout ll_watsapp;
    private LinearLayout ll_mail;
    private LinearLayout ll_about_us;
    /**
     * Counts taps on iv_crick for the admin shortcut. It is never reset, so once it reaches 10
     * every further tap opens ScrAdmin again.
     */
    private int counter = 0;
    private ImageView iv_crick;
    /**
     * Request code passed to requestPermissions when asking for CALL_PHONE.
     */
    private static final int REQUEST_CALL = 1;

    /**
     * Built in initUI, so getContact_Data must not run before initUI.
     */
    private ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scr_home);
        getSupportActionBar().setTitle("World cricket Batting Tips");
        // initUI has to come first because it creates apiInterface, which getContact_Data uses
        // straight away.
        initUI();
        getContact_Data();
    }

    public void initUI() {
        ll_call = findViewById(R.id.ll_call);
        ll_call.setOnClickListener(this);


        ll_watsapp = findViewById(R.id.ll_watsapp);
        ll_watsapp.setOnClickListener(this);

        ll_mail = findViewById(R.id.ll_mail);
        ll_mail.setOnClickListener(this);

        ll_about_us = findViewById(R.id.ll_about_us);
        ll_about_us.setOnClickListener(this);
        iv_crick = findViewById(R.id.iv_crick);
        iv_crick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                counter++;
                // Worked taps: taps 1 to 6 do nothing, tap 7 shows the hint, taps 8 and 9 do
                // nothing, and tap 10 and every tap after it start ScrAdmin.
                if (counter==7){
                    CustomToast.showToast(ScrHome.this,"Click three more time to open admin mode");
                } else if (counter >= 10) {
                    CustomIntent.startActivity(ScrHome.this,ScrAdmin.class,true);
                }
            }
        });
        apiInterface = RetrofitBase.getInstance().create(ApiInterface.class);


    }

    @Override
    public void onClick(View view) {
        // Until getContact_Data has added members, every row only shows the wait toast. This also
        // holds after a failed fetch, because nothing here retries it.
        if (MemberList.getInstance().getListSize() > 0){
            try {
                // The random index is drawn on every tap, even for rows that ignore it. nextInt(0)
                // would throw IllegalArgumentException, so the size check above has to pass before
                // this line.
                int index = new Random().nextInt(MemberList.getInstance().getNumbers().size());
                String number = MemberList.getInstance().getNumbers().get(index);
                Log.d("TAG", "onClick: number "+number);
                switch (view.getId()) {
                    case R.id.ll_call:
                        // This row needs no contact. It only needs the list to be non-empty to get
                        // past the check above.
                        CustomIntent.startActivity(ScrHome.this, scrPreviouseResult.class, false);
                        break;
                    case R.id.ll_watsapp:
                        // The contact is sticky. The first tap on any contact row stores the
                        // random number in CustomerData, and later taps reuse it instead of
                        // picking again.
                        if (CustomerData.getInstance().getConnectedContact()!=null){
                            openWhatsApp(CustomerData.getInstance().getConnectedContact());
                        }else{
                            CustomerData.getInstance().setConnectedContact(number);
                            openWhatsApp(number);
                        }
                        break;
                    case R.id.ll_mail:
                        // Takes exactly the same path as the WhatsApp row, including storing the
                        // contact on first use.
                        if (CustomerData.getInstance().getConnectedContact()!=null){
                            openWhatsApp(CustomerData.getInstance().getConnectedContact());
                        }else{
                            CustomerData.getInstance().setConnectedContact(number);
                            openWhatsApp(number);
                        }
                        break;
                    case R.id.ll_about_us:
                        Intent intent = new Intent(this,ScrAboutUs.class);
                        String connectedContact = null;
                        // Uses the same sticky-contact rule as the chat rows, so the number shown
                        // in ScrAboutUs is the one chats go to.
                        if (CustomerData.getInstance().getConnectedContact()!=null){
                            connectedContact = CustomerData.getInstance().getConnectedContact();
                        }else{
                            connectedContact = number;
                            CustomerData.getInstance().setConnectedContact(number);
                        }
                        // ScrAboutUs reads the contact from the "number" extra.
                        intent.putExtra("number",connectedContact);
                        startActivity(intent);
                        break;
                }
            }catch (IndexOutOfBoundsException e){
                Log.d("TAG", "onClick: index out of bond exception "+e.getMessage());

            }

        }else {
            CustomToast.showToast(ScrHome.this,"Please wait fetching details");
        }


    }

    private void makePhoneCall(String number) {
         // The stored contact is kept without a country code, so "+91" is added at call time.
         number = "+91" + number;
        if (ContextCompat.checkSelfPermission(ScrHome.this,
                android.Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            // When permission is missing, the call is not retried from this class. The user has to
            // tap again after granting.
            ActivityCompat.requestPermissions(ScrHome.this,
                    new String[]{android.Manifest.permission.CALL_PHONE},
                    REQUEST_CALL);
        } else {
            String dial = "tel:" + number;
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(dial)));
        }
    }

    private void openWhatsApp(String number) {
        PackageManager packageManager=getPackageManager();
        Intent i = new Intent(Intent.ACTION_VIEW);
         String packageName = "";
        // Tries three package names in a fixed order and targets the first one installed. If none
        // is found, a toast is shown, but the intent is still built below.
        if (isAppInstalled(ScrHome.this,"com.whatsapp.w4b")){
            packageName = "com.whatsapp.w4b";

        }else if (isAppInstalled(ScrHome.this,"com.whatsapp")){
            packageName = "com.whatsapp";
        }else if (isAppInstalled(ScrHome.this,"com.gbwhatsapp")){
            packageName = "com.gbwhatsapp";
        }else {
            //whatsApp no Installed
            Toast.makeText(ScrHome.this, "whatsApp is not installed", Toast.LENGTH_LONG).show();
        }
        try {
            // Worked number: a stored "12345 67890" becomes "+9112345 67890", and stripping the
            // spaces and the plus gives the phone parameter "911234567890".
            number = "+91" + number;
            String url = "https://api.whatsapp.com/send?phone="+number.replace(" ", "").replace("+", "") +
                    "&text="+ URLEncoder.encode("Hello,\nI want to know cricket prediction.","UTF-8");
            i.setPackage(packageName);
            i.setData(Uri.parse(url));
            // Starts the chat only if some activity can handle the intent. Otherwise nothing
            // happens and no error is shown.
            if (i.resolveActivity(packageManager) != null) {
                startActivity(i);

            }
        }catch (Exception e){
            Log.d("TAG", "ERROR_OPEN_MESSANGER"+e.toString());
            Toast.makeText(this,"WhatsApp not Installed",Toast.LENGTH_SHORT).show();
        }

    }

       public void send_email() {
        final Intent emailIntent = new Intent(
                android.content.Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                new String[] { "tips@mail.example" });
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                "Want to knw Cricket Prediction");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                "Hello,");
        try {
            // The chooser lets the user pick a mail app. ActivityNotFoundException is caught so a
            // device without a mail client gets a toast instead of a crash.
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this,
                    "There are no email clients installed.",
                    Toast.LENGTH_SHORT).show();
        }

    }
    public void getContact_Data() {
        // This progress dialog stays up until one of the two callbacks closes it.
        CustomDialog.showDialog(ScrHome.this,"Please Wait...");
        Call<String> getContactData = apiInterface.get_all_contacts();
        getContactData.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.d("TAG", "onResponse: "+response.body());
                Log.d("TAG", "onResponse: url " +call.request().url().toString());
                CustomDialog.closeDialog(ScrHome.this);
                if (response.isSuccessful()){
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // getInt throws JSONException if "message" is missing or not numeric. That
                        // happens before clearList, so in that case the previous members are kept.
                        int code = jsonObject.getInt("message");
                        // Once the code parses, the old list is cleared whatever the code is. A
                        // 401, a 402 or an unlisted code therefore leaves MemberList empty.
                        MemberList.getInstance().clearList();
                        switch (code){
                            //data found
                            case 400:
                                JSONArray get_all_user_member_array = jsonObject.getJSONArray("data");
                                // Each element must have c_id, c_name and c_contact. One bad
                                // element throws, and the loop stops with only the earlier members
                                // added.
                                for (int i = 0;i<get_all_user_member_array.length();i++){
                                    JSONObject get_user_numberobj = get_all_user_member_array.getJSONObject(i);
                                    int customerId = get_user_numberobj.getInt("c_id");
                                    String customerName = get_user_numberobj.getString("c_name");
                                    String customerContact = get_user_numberobj.getString("c_contact");
                                    Member member = new Member(customerId,customerName,customerContact);
                                    MemberList.getInstance().addMember(member);
                                }
                                Log.d("TAG", "onResponse: customer list for gmail : "+MemberList.getInstance().getMemberNamesAndContacts());
                                break;
                            //failed
                            case 401:
                                CustomToast.showToast(ScrHome.this,"Failed");
                                break;
                            //no one
                            case 402:
                                CustomToast.showToast(ScrHome.this,"No data found");
                                break;
                        }

                    } catch (JSONException e) {
                        // The dialog was already closed at the top of onResponse. Closing it again
                        // here has no further effect on the flow.
                        CustomDialog.closeDialog(ScrHome.this);
                        e.printStackTrace();
                        CustomToast.showToast(ScrHome.this,"Some thing went wrong please try again later.");
                    }
                } else {
                    CustomToast.showToast(ScrHome.this,"Some thing went wrong please try again later.");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On a network failure MemberList is left as it was, so the menu keeps showing the
                // wait toast if it was empty.
                CustomDialog.closeDialog(ScrHome.this);
                Log.d("TAG", "onFailure: "+t.getMessage());
                CustomToast.showToast(ScrHome.this,"Some thing went wrong please try again later.");
            }
        });
    }
    private boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that exception is the only signal used for "not installed".
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

}
