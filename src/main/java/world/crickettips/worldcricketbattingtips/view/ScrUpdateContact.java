/*
 * Lets the user edit one contact's name and mobile number and send them to the server. onCreate
 * reads the prefilled values from the intent, and initUI binds the views, writes those values into
 * the fields and builds the API client. A tap on the update button runs addContact, which
 * validates both fields and passes them to addNumber. addNumber posts the id with the edited
 * values and reacts to the integer status the server puts in "message". The name and number fields
 * are overwritten by the edited text on every attempt.
 */
package world.crickettips.worldcricketbattingtips.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import world.crickettips.worldcricketbattingtips.R;
import world.crickettips.worldcricketbattingtips.communication.ApiInterface;
import world.crickettips.worldcricketbattingtips.communication.RetrofitBase;
import world.crickettips.worldcricketbattingtips.model.Member;
import world.crickettips.worldcricketbattingtips.utils.CustomDialog;
import world.crickettips.worldcricketbattingtips.utils.CustomToast;

/**
 * Edits one contact, prefilled from the intent extras "name", "contact" and "id", and sends the
 * changes through update_contact.
 */
public class ScrUpdateContact extends AppCompatActivity implements View.OnClickListener {
    private TextInputLayout til_name;
    private TextInputLayout til_number;
    private EditText et_name;
    private EditText et_number;
    private Button bt_update;
    private String name;
    private String number;
    /**
     * String.matches must cover the whole input, so only exactly ten ASCII digits pass:
     * "9876543210" is accepted, while "98765 43210", "+919876543210" and a nine-digit number are
     * rejected.
     */
    private String number_valide = "[0-9]{10}";
    /**
     * Read from the intent once in onCreate and sent unchanged as c_id; the form never edits it.
     */
    private String id;

    private ApiInterface apiInterface;
    Member member;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scr_update_contact);
        getSupportActionBar().setTitle("Cricket Tips Guru");
        try{
            name = getIntent().getStringExtra("name");
            number = getIntent().getStringExtra("contact");
            id                 = getIntent().getStringExtra("id");
            Log.d("get_data_from_intent", "name :" + name + " contact :" + number);
        }catch(NullPointerException e) {
            e.printStackTrace();
            Log.d("TAG", "onCreate: nullpointer exception " + e.getMessage());

        }

        // Runs after the extras are read, because setTextToEditText inside initUI copies name and
        // number into the fields.
        initUI();

    }

    public void initUI() {
        til_name = findViewById(R.id.til_name);
        til_number = findViewById(R.id.til_number);

        et_name = findViewById(R.id.et_name);
        et_number = findViewById(R.id.et_number);

        bt_update = findViewById(R.id.bt_update);
        bt_update.setOnClickListener(this);

        setTextToEditText();

        initRetrofit();
    }

    public void initRetrofit() {
        apiInterface = RetrofitBase.getInstance().create(ApiInterface.class);
    }

    public void setTextToEditText() {
        et_name.setText(name);
        et_number.setText(number);
    }
    /**
     * Checks run in order and stop at the first failure, so at most one field shows an error per
     * tap; a field that passes has its earlier error cleared.
     */
    public void addContact() {
        name = et_name.getText().toString();
        number = et_number.getText().toString();

        if(TextUtils.isEmpty(name)) {
            til_name.setError("Enter full name");
            return;
        }else {
            til_name.setError(null);
        }

        if(TextUtils.isEmpty(number)) {
            til_number.setError("Enter mobile");
            return;
        }else if(!number.matches(number_valide)){
            til_number.setError("Number should be 10 digits");
            return;
        }
        else {
            til_number.setError(null);
        }
        //call api
        CustomDialog.showDialog(this, "Please Wait...");
        // The dialog opened just above is closed by whichever callback of addNumber runs, success
        // or failure.
        addNumber(name, number);


    }


    public void addNumber(String name, String contact) {
        Map<String, String> params = new HashMap<>();
        // String.valueOf turns a null id into the text "null", so a screen opened without an "id"
        // extra still sends the request.
        params.put("c_id", String.valueOf(id));
        params.put("c_name", String.valueOf(name));
        params.put("c_contact", String.valueOf(contact));
       apiInterface.update_contact(params).enqueue(new Callback<String>() {
           @Override
           public void onResponse(Call<String> call, Response<String> response) {
               CustomDialog.closeDialog(ScrUpdateContact.this);
               // Both log lines run before the success check, so failed responses are logged too,
               // along with the request URL.
               Log.d("TAG", "onResponse: " + response.body());
               Log.d("TAG", "onResponse: url " + call.request().url().toString());

               if(response.isSuccessful()) {
                   try {
                       JSONObject object = new JSONObject(response.body());
                       // The status code is read as an integer from "message". 200 closes the
                       // screen, while 201 and 202 show a toast and stay. Any other code only
                       // closes the dialog; a non-2xx response or a parse error shows a failure toast.
                       int status = object.getInt("message");
                       switch(status) {

                           case 200:
                               CustomToast.showToast(ScrUpdateContact.this, "update");
                               // The screen closes only after the server confirms with 200; every
                               // other outcome keeps the edited values in place for another try.
                               finish();
                               break;
                           case 201:
                               CustomToast.showToast(ScrUpdateContact.this, "Fail");
                               break;
                           case 202:
                               CustomToast.showToast(ScrUpdateContact.this, "already");
                               break;
                       }
                   } catch (JSONException e) {
                       e.printStackTrace();
                       CustomToast.showToast(ScrUpdateContact.this, "Something went wrong please try again later.");
                   }
               } else {
                   CustomToast.showToast(ScrUpdateContact.this, "Something went wrong please try again later.");
               }
           }

           @Override
           public void onFailure(Call<String> call, Throwable t) {
               CustomDialog.closeDialog(ScrUpdateContact.this);
               // Network errors and timeouts land here; the form keeps its text so the user can
               // tap update again.
               CustomToast.showToast(ScrUpdateContact.this, "Something went wrong please try again later.");

           }
       });
    }
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.bt_update:
                addContact();
                break;
        }
    }
}
