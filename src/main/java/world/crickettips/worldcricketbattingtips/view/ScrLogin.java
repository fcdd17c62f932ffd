/*
 * Signs a customer in with a name and a 10-digit mobile number. It sends them to the same register
 * endpoint that ScrRegister uses, and opens ScrHome when the server answers with either the
 * success code or the already-exists code. When ScrRegister starts this screen with a "c_number"
 * extra, the screen first shows a registration-success dialog and pre-fills the number. The call
 * and WhatsApp buttons act only on the contact that ScrHome stored in CustomerData. They do
 * nothing until that contact exists. A call made without permission resumes in
 * onRequestPermissionsResult.
 */
package world.crickettips.worldcricketbattingtips.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import world.crickettips.worldcricketbattingtips.R;
import world.crickettips.worldcricketbattingtips.communication.ApiInterface;
import world.crickettips.worldcricketbattingtips.communication.Messages;
import world.crickettips.worldcricketbattingtips.communication.RetrofitBase;
import world.crickettips.worldcricketbattingtips.storage.CustomerData;
import world.crickettips.worldcricketbattingtips.utils.CustomDialog;
import world.crickettips.worldcricketbattingtips.utils.CustomIntent;
import world.crickettips.worldcricketbattingtips.utils.CustomToast;

public class ScrLogin extends AppCompatActivity implements View.OnClickListener {
    private TextView tv_singin;
    private EditText et_name;
    private EditText et_number;
    private TextView tv_forg_pass;
    private TextInputLayout til_name;
    private Button bt_log;
    private String name;
    private String mobile;
    /**
     * String.matches requires the whole input to match, so this accepts exactly ten ASCII digits.
     * "12345" fails, and so does "123456789012".
     */
    private String number_valide = "[0-9]{10}";
    private ApiInterface apiInterface;
    private TextInputLayout til_number;
    private TextView tv_register;
    FloatingActionButton fab_watsapp;
    FloatingActionButton fab_call;
    /**
     * Checked in onRequestPermissionsResult to recognise the CALL_PHONE request made by
     * makePhoneCall.
     */
    private static final int REQUEST_CALL = 1;
    /**
     * Counts taps on tv_singin toward opening ScrAdmin. It is never reset.
     */
    private int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scr_login);
        getSupportActionBar().setTitle("Cricket Tips Guru");
        initUI();
        // Must run after initUI, because it writes into et_number.
        set_login_username();
    }

    public void set_login_username() {
        Bundle bundle = getIntent().getExtras();
        // Any extras at all trigger the success dialog, not only "c_number". With no "c_number"
        // key the field is filled with null.
        if (bundle!=null){
            showSuccessDialog();
            String number = bundle.getString("c_number");
            et_number.setText(number);
        }
    }

    public void showSuccessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Success");
        builder.setMessage("Registration successful please login.");
        // Not cancelable, so the user has to press "okay" to dismiss it.
        builder.setCancelable(false);
        builder.setPositiveButton("okay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialoginterface, int i) {
                dialoginterface.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void initUI() {
        tv_singin = findViewById(R.id.tv_singin);
        tv_singin.setOnClickListener(this);
        til_name = findViewById(R.id.til_name);
        til_number = findViewById(R.id.til_number);
        et_name = findViewById(R.id.et_name);
        et_number = findViewById(R.id.et_number);
        tv_forg_pass = findViewById(R.id.tv_forg_pass);
        tv_forg_pass.setOnClickListener(this);

        tv_register = findViewById(R.id.tv_register);
        tv_register.setOnClickListener(this);


        bt_log = findViewById(R.id.bt_log);
        bt_log.setOnClickListener(this);

        fab_watsapp = findViewById(R.id.fab_watsapp);
        fab_watsapp.setOnClickListener(this);

        fab_call = findViewById(R.id.fab_call);
        fab_call.setOnClickListener(this);

        initRetrofit();
    }

    public void initRetrofit() {
        // Must be set before doLogin can run register, which initUI guarantees by calling this
        // method.
        apiInterface = RetrofitBase.getInstance().create(ApiInterface.class);

    }

    public void doLogin() {
        mobile = et_number.getText().toString();
        name = et_name.getText().toString();
        // Checks the fields one at a time and stops at the first failure. The name error is
        // cleared before the mobile checks, so only one field shows an error at a time.
        if (TextUtils.isEmpty(name)) {
            til_name.setError("Enter name");
        } else {
            til_name.setError(null);
            if (TextUtils.isEmpty(mobile)) {
                til_number.setError("Enter mobile");
            } else {
                if(mobile.matches(number_valide)){
                    til_number.setError(null);
                    // The dialog is shown only once validation passes. Both callbacks in register
                    // close it.
                    CustomDialog.showDialog(ScrLogin.this,"Please Wait...");
                    register(name,mobile);
                } else{
                    til_number.setError("Number should be 10 digits");
                }

            }
        }
    }
    /**
     * Login is done by calling the register endpoint with only c_name and c_contact. The server's
     * reply code decides whether the user gets in.
     */
    public void register(String name,String number) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("c_name",String.valueOf(name));
        requestMap.put("c_contact",String.valueOf(number));


        Call<String> register = apiInterface.register(requestMap);
        register.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.d("TAG", "onResponse: "+response.body());
                Log.d("TAG", "onResponse: "+"url : "+call.request().url().toString());
                CustomDialog.closeDialog(ScrLogin.this);
                if (response.isSuccessful()){

                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // If "message" is missing or not an integer, getInt throws, and the catch
                        // below shows the generic error.
                        int code = jsonObject.getInt("message");
                        switch (code){
                            //register
                            case Messages.MESSAGE_CUSTOMER_REGISTER_SUCCESS:
                                CustomToast.showToast(ScrLogin.this,"Welcome "+name);
                                // Both the success code and the already-exists code lead to
                                // ScrHome. Only the toast text differs.
                                CustomIntent.startActivity(ScrLogin.this, ScrHome.class,true);
                                break;
                            //not registered
                            case Messages.MESSAGE_CUSTOMER_REGISTER_FAILED:
                                CustomToast.showToast(ScrLogin.this,"Fail to Register");
                                break;
                            // already registered
                            case Messages.MESSAGE_CUSTOMER_ALREADY_EXIST:
                                CustomToast.showToast(ScrLogin.this,"Welcome Again");
                                CustomIntent.startActivity(ScrLogin.this, ScrHome.class,true);
                                break;
                            default:
                                CustomToast.showToast(ScrLogin.this, "Something went wrong please try again later.");
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        CustomToast.showToast(ScrLogin.this, "Something went wrong please try again later.");
                    }


                } else {
                    CustomToast.showToast(ScrLogin.this, "Something went wrong please try again later.");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                CustomDialog.closeDialog(ScrLogin.this);
                CustomToast.showToast(ScrLogin.this,"Something went wrong please try again later.");
            }
        });


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Logs the contact ScrHome stored, which decides whether the call and WhatsApp buttons do
        // anything.
        Log.d("TAG", "onResume: get connected contact " +CustomerData.getInstance().getConnectedContact() );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_singin:
                counter++;
                // Worked taps: tap 7 shows the hint, and tap 10 and every later tap open ScrAdmin.
                if (counter==7){
                    CustomToast.showToast(this,"Click three more time to open admin mode");
                } else if (counter >= 10) {
                    CustomIntent.startActivity(this,ScrAdmin.class,true);
                }
                break;
            case R.id.bt_log:
                doLogin();
                break;
            case R.id.tv_register:
                CustomIntent.startActivity(this, ScrRegister.class, false);
                break;
            case R.id.fab_call:
                // Without a stored contact, this tap is silently ignored.
                if (CustomerData.getInstance().getConnectedContact()!=null){
                    makePhoneCall(CustomerData.getInstance().getConnectedContact());
                }
                break;
            case R.id.fab_watsapp:
                if (CustomerData.getInstance().getConnectedContact()!=null){
                    openWhatsApp(CustomerData.getInstance().getConnectedContact());
                }
                break;
        }



    }

    private void makePhoneCall(String number) {
        // The raw contact gets "+91" here. onRequestPermissionsResult passes the raw stored
        // contact again, so the prefix is never added twice.
        number = "+91" + number;
        // If permission is missing, the request is sent and this method returns. The call is
        // completed by onRequestPermissionsResult when the user grants permission.
        if (ContextCompat.checkSelfPermission(ScrLogin.this,
                android.Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ScrLogin.this,
                    new String[]{android.Manifest.permission.CALL_PHONE},
                    REQUEST_CALL);
        } else {
            String dial = "tel:" + number;
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(dial)));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CALL) {
            // An empty grantResults array counts as a denial, so the user sees the denied toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Re-reads the stored contact instead of keeping the number from the first
                // attempt.
                if (CustomerData.getInstance().getConnectedContact()!=null){
                    makePhoneCall(CustomerData.getInstance().getConnectedContact());
                }

            } else {
                Toast.makeText(this,"Permission DENIED",Toast.LENGTH_SHORT).show();
            }

        }
    }

    private void openWhatsApp(String number) {
        PackageManager packageManager=getPackageManager();
        Intent i = new Intent(Intent.ACTION_VIEW);
        try {
            number = "+91" + number;
            // Worked number: a stored "12345 67890" becomes the phone parameter "911234567890"
            // once the plus and spaces are stripped.
            String url = "https://api.whatsapp.com/send?phone="+number.replace(" ", "").replace("+", "") +
                    "&text="+ URLEncoder.encode("Hello,\nI want to know cricket prediction.","UTF-8");
            // Unlike ScrHome, this targets a single fixed package. If that package is absent,
            // resolveActivity returns null and nothing is started.
            i.setPackage("com.whatsapp");
            i.setData(Uri.parse(url));
            if (i.resolveActivity(packageManager) != null) {
                startActivity(i);

            }
        }catch (Exception e){
            Log.d("TAG", "ERROR_OPEN_MESSANGER"+e.toString());
            Toast.makeText(this,"WhatsApp not Installed",Toast.LENGTH_SHORT).show();
        }

    }

}
