/*
 * Collects a name and a ten-digit number, checks both fields, then posts them to the server's
 * add_contact call as c_name and c_contact. addContact runs the checks and shows a wait dialog.
 * addNumber sends the request, and its callback closes the dialog and reads the integer "message"
 * field of the JSON reply. The screen closes itself only when that code is 200, so after a failure
 * or a duplicate the user stays on the filled-in form.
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
import world.crickettips.worldcricketbattingtips.utils.CustomDialog;
import world.crickettips.worldcricketbattingtips.utils.CustomToast;

public class ScrAddContact extends AppCompatActivity implements View.OnClickListener{
    private TextInputLayout til_name , til_number;
    private EditText et_name , et_number;
    private Button bt_add;
    private String name, number;
    private ApiInterface apiInterface;
    /**
     * Used with String.matches, which must match the whole input: "9876543210" passes, while
     * "98765 43210", "+919876543210" or an eleven-digit number fails.
     */
    private String number_valide = "[0-9]{10}";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_src_add_contact);
        getSupportActionBar().setTitle("Cricket Tips Guru");
        initUI();
    }

    public void initUI(){
        til_name = findViewById(R.id.til_name);
        til_number = findViewById(R.id.til_number);
        et_name = findViewById(R.id.et_name);
        et_number = findViewById(R.id.et_number);
        bt_add = findViewById(R.id.bt_add) ;

        bt_add.setOnClickListener(this);
        initRetrofit();
    }
    public void initRetrofit(){
        apiInterface = RetrofitBase.getInstance().create(ApiInterface.class);
    }
    /**
     * Each check returns early, so only the first failing field shows an error. The dialog is
     * shown only after both fields pass, and only addNumber's callbacks close it.
     */
    public void addContact(){
        name = et_name.getText().toString();
        number = et_number.getText().toString();

        if(TextUtils.isEmpty(name)) {
            til_name.setError("Enter full name");
            return;
        }else{
            til_name.setError(null);
        }
        if(TextUtils.isEmpty(number)){
            til_number.setError("Enter mobile");
            return;
        }
        // A number that is present but not exactly ten digits keeps its error and sends nothing.
        if(number.matches(number_valide)) {

            til_number.setError(null);
            CustomDialog.showDialog(this, "Please Wait...");
            addNumber(name, number);
        }else {
            til_number.setError("Number should be 10 digits");
        }

    }

    public void addNumber(String name, String number){
        Map<String, String> param = new HashMap<>();
        param.put("c_name", String.valueOf(name));
        param.put("c_contact",String.valueOf(number));
        // enqueue runs the request off the main thread and delivers onResponse or onFailure later,
        // so the result is handled only inside these callbacks.
        Call<String> call = apiInterface.add_contact(param);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                CustomDialog.closeDialog(ScrAddContact.this);
                // A non-2xx HTTP status stops here before parsing, because Retrofit leaves body()
                // null in that case.
                if (!response.isSuccessful()) {
                    CustomToast.showToast(ScrAddContact.this, "Something went wrong please try again later.");
                    return;
                }
                try {
                    JSONObject jobj = new JSONObject(response.body());
                    Log.d("RESOPONSE_SERVER", "response " + response);

                    // Codes other than 200, 201 and 202 match no case, so no toast is shown and
                    // the form stays open.
                    switch (jobj.getInt("message")) {
                        case 200:

                            CustomToast.showToast(ScrAddContact.this, "Added new Contact");
                            ScrAddContact.this.finish();

                            break;
                        case 201:
                            CustomToast.showToast(ScrAddContact.this, "Fail");
                            break;
                        case 202:
                            CustomToast.showToast(ScrAddContact.this, "this contact is already exist.");
                            break;

                    }

                } catch (JSONException e) {
                    // Reached when the body is not a JSON object or has no integer "message"
                    // field.
                    e.printStackTrace();
                    CustomToast.showToast(ScrAddContact.this, "Something went wrong please try again later.");
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                CustomDialog.closeDialog(ScrAddContact.this);
                CustomToast.showToast(ScrAddContact.this, "Something went wrong please try again later.");

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // bt_add is the only view registered with this listener.
            case R.id.bt_add:
                addContact();
                break;
        }
    }
}
