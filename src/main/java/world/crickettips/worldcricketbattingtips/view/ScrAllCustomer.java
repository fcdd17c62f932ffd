/*
 * Lists customers fetched from the server and can email their names and contacts. Every onResume
 * calls getCustomer_Data. That method shows a wait dialog and runs get_all_Customers; when the
 * reply's "message" code is MESSAGE_ALL_CUSTOMER_SUCCESS, it rebuilds the shared CustomerList
 * singleton from the "data" array. notifyAdapter then asks the adapter, built once in initUI, to
 * redraw. The share menu item builds an email whose body is CustomerList's names-and-contacts
 * text, so it reflects what that list holds when the item is tapped.
 */
package world.crickettips.worldcricketbattingtips.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import world.crickettips.worldcricketbattingtips.R;
import world.crickettips.worldcricketbattingtips.communication.ApiInterface;
import world.crickettips.worldcricketbattingtips.communication.Messages;
import world.crickettips.worldcricketbattingtips.communication.RetrofitBase;
import world.crickettips.worldcricketbattingtips.model.Customer;
import world.crickettips.worldcricketbattingtips.model.CustomerList;
import world.crickettips.worldcricketbattingtips.utils.CustomDialog;
import world.crickettips.worldcricketbattingtips.utils.CustomToast;
import world.crickettips.worldcricketbattingtips.view.adapter.CustomerAdapter;

public class ScrAllCustomer extends AppCompatActivity {

    RecyclerView rv_customer;
    private CustomerAdapter adapter;
    private ApiInterface apiInterface;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scr_all_customer);
        getSupportActionBar().setTitle("Cricket Tips Guru");
        initRetrofit();
        initUI();
    }
    public void initRetrofit(){
        apiInterface = RetrofitBase.getInstance().create(ApiInterface.class);
    }
    public void initUI(){
        rv_customer = findViewById(R.id.rv_customer);
        // Tells the RecyclerView that its own size does not depend on the adapter's contents, so
        // data updates do not force it to remeasure itself.
        rv_customer.setHasFixedSize(true);
        LinearLayoutManager lm = new LinearLayoutManager(ScrAllCustomer.this);
        lm.setOrientation(RecyclerView.VERTICAL);
        rv_customer.setLayoutManager(lm);


        adapter = new CustomerAdapter(this);
        rv_customer.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate also refreshes the list each time the user
        // returns from another screen.
        getCustomer_Data();
    }

    public void notifyAdapter(){
        // runOnUiThread posts the redraw to the main thread, or runs it at once if already there,
        // since adapter updates must happen on that thread.
        ScrAllCustomer.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                Log.d("TAG", "run: Customer list size: " +adapter.getItemCount());
            }
        });

    }
    public void getCustomer_Data(){
        CustomDialog.showDialog(this, "Please Wait...");
        Call<String> call = apiInterface.get_all_Customers();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.d("TAG", "onResponse: "+response.body());
                Log.d("TAG", "onResponse: url "+call.request().url().toString());
                CustomDialog.closeDialog(ScrAllCustomer.this);
                // On a non-2xx status CustomerList is not cleared, so the previous entries stay on
                // screen.
                if (!response.isSuccessful()) {
                    CustomToast.showToast(ScrAllCustomer.this, "Some thing went wrong please try again later.");
                    return;
                }
                try {
                    JSONObject jobj = new JSONObject(response.body());
                    switch (jobj.getInt("message")) {
                        case Messages.MESSAGE_ALL_CUSTOMER_SUCCESS:
                            JSONArray jsonArray = jobj.getJSONArray("data");
                            // The list is cleared only for the success code, so the loop replaces
                            // the last load instead of appending to it. The failed and no-data
                            // codes leave older entries in place.
                            CustomerList.getInstance().clearList();
                            // Each entry needs an integer c_id and strings c_name, c_contact and
                            // c_time. A missing field throws JSONException and ends the loop,
                            // leaving only the customers added before it and skipping
                            // notifyAdapter.
                            for(int i=0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                int id = jsonObject.getInt("c_id");
                                String c_name = jsonObject.getString("c_name");
                                String c_contact = jsonObject.getString("c_contact");
                                String c_time = jsonObject.getString("c_time");
                                Customer customer = new Customer(id,c_name,c_contact,c_time);
                                CustomerList.getInstance().addCustomer(customer);

                            }
                            notifyAdapter();
                            Log.d("TAG", "onResponse: customer list for gmail : "+CustomerList.getInstance().getCustomerNamesAndContacts());
                            break;

                        case Messages.MESSAGE_ALL_CUSTOMER_FAILED:
                            CustomToast.showToast(ScrAllCustomer.this, "Failed");
                            break;
                        case Messages.MESSAGE_ALL_CUSTOMER_NO_DATA:
                            CustomToast.showToast(ScrAllCustomer.this, "No data found");
                            break;

                    }

                } catch (JSONException e) {
                    // Reached when the body is not JSON, lacks "message", or an entry lacks a
                    // required field; the user only sees the generic toast.
                    CustomDialog.closeDialog(ScrAllCustomer.this);
                    e.printStackTrace();
                    CustomToast.showToast(ScrAllCustomer.this, "Some thing went wrong please try again later.");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network errors, or a body that cannot be turned into a String, arrive here;
                // CustomerList keeps its last contents.
                CustomDialog.closeDialog(ScrAllCustomer.this);
                Log.d("TAG", "onFailure: "+t.getMessage());
                CustomToast.showToast(ScrAllCustomer.this, "Some thing went wrong please try again later.");

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.share, menu);
        // Returning true makes the inflated share menu visible.
        return true;
    }
    /**
     * The body is read from CustomerList when this runs, so it holds whatever the last successful
     * load stored there. The message/rfc822 type limits the chooser to apps that handle email.
     */
    public void send_email(){
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"customers@mailbox.example"});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Customer Name and Contact");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Hello, \n "+CustomerList.getInstance().getCustomerNamesAndContacts());
        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        }catch (ActivityNotFoundException e){
            Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the share item is handled here; every other item falls through to the superclass.
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.share) {
            send_email();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
