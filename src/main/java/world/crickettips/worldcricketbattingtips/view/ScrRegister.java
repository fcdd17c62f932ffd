/*
 * Collects name, mobile, budget and a confirmed password, and checks them in a fixed order before
 * sending them to the register endpoint. Only the first failing field gets an error message. The
 * server's integer "message" code then decides the outcome. On success the screen opens ScrLogin
 * with the entered number as "c_number" and finishes itself. Other outcomes leave the user on this
 * screen with a toast.
 */
package world.crickettips.worldcricketbattingtips.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import world.crickettips.worldcricketbattingtips.communication.Messages;
import world.crickettips.worldcricketbattingtips.communication.RetrofitBase;
import world.crickettips.worldcricketbattingtips.utils.CustomDialog;
import world.crickettips.worldcricketbattingtips.utils.CustomToast;

public class ScrRegister extends AppCompatActivity implements View.OnClickListener {


    private EditText et_budget;
    private Button bt_log;
    private EditText et_name;
    private EditText et_number;
    /**
     * Filled from the inputs by doRegister. The number field is read again in the success callback
     * as the number to hand to ScrLogin.
     */
    private String name, number, password, confirm_password, budget;
    /**
     * Requires the whole input to be exactly ten digits. A 9- or 11-digit number fails.
     */
    private String number_valide = "[0-9]{10}";
    private TextInputLayout til_budget, til_name, til_number, til_password, til_confirm_password;
    private EditText et_password, et_confirm_password;
    private ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scr_register);
        getSupportActionBar().setTitle("Cricket Tips Guru");
        initUI();
    }

    public void initUI() {
        til_name = findViewById(R.id.til_name);
        til_number = findViewById(R.id.til_number);
        til_budget = findViewById(R.id.til_budget);


        til_password = findViewById(R.id.til_password);
        til_confirm_password = findViewById(R.id.til_confirm_password);


        et_name = findViewById(R.id.et_name);
        et_number = findViewById(R.id.et_number);
        et_budget = findViewById(R.id.et_budget);
        et_password = findViewById(R.id.et_password);
        et_confirm_password = findViewById(R.id.et_confirm_password);

        bt_log = findViewById(R.id.bt_log);
        bt_log.setOnClickListener(this);
        // Creates apiInterface, which register depends on, before any button tap can reach it.
        initRetrofit();
    }

    public void initRetrofit() {
        apiInterface = RetrofitBase.getInstance().create(ApiInterface.class);

    }

    public void doRegister() {
        name = et_name.getText().toString();
        number = et_number.getText().toString();
        budget = et_budget.getText().toString();
        password = et_password.getText().toString();
        confirm_password = et_confirm_password.getText().toString();

        // Order of checks: name, number format, budget, password presence, password length,
        // confirmation presence, then equality. Each level clears its own error before moving on.
        if (TextUtils.isEmpty(name)) {
            til_name.setError("Enter full name");
        } else {
            til_name.setError(null);
            if (TextUtils.isEmpty(number)) {
                til_number.setError("Enter mobile");
            } else {
                if (number.matches(number_valide)) {
                    til_number.setError(null);

                    if (TextUtils.isEmpty(budget)) {
                        til_budget.setError("Enter your budget");
                    } else {
                        til_budget.setError(null);
                        if (TextUtils.isEmpty(password)) {
                            til_password.setError("Enter password");
                        } else {
                            // The length check counts any characters, not only digits. "abc12" has
                            // 5 characters and fails, while "abc123" passes.
                            if (password.length() < 6) {
                                til_password.setError("Minimum password length should be 6 digits");
                            } else {
                                til_password.setError(null);
                                if (TextUtils.isEmpty(confirm_password)) {
                                    til_confirm_password.setError("Enter password");
                                } else {
                                    if (password.equals(confirm_password)) {
                                        til_confirm_password.setError(null);
                                        CustomDialog.showDialog(ScrRegister.this, "Please Wait...");
                                        // The confirmation is sent as the password. It is equal to
                                        // password at this point, so either value would give the
                                        // same request.
                                        register(name, number, budget, confirm_password);
                                    } else {
                                        til_confirm_password.setError("Password did not matched");
                                    }
                                }
                            }
                        }
                    }
                } else {
                    til_number.setError("Number should be 10 digits");
                }

            }
        }
    }

    /**
     * Builds the form fields as a map for the register endpoint. The same endpoint is used by
     * ScrLogin with only the name and contact.
     */
    public void register(String name, String number, String budget, String password) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("c_name", String.valueOf(name));
        requestMap.put("c_contact", String.valueOf(number));
        requestMap.put("c_budget", String.valueOf(budget));
        requestMap.put("c_password", String.valueOf(password));


        Call<String> register = apiInterface.register(requestMap);
        register.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Closed before the response is examined, so the dialog never stays up whichever
                // branch runs below.
                CustomDialog.closeDialog(ScrRegister.this);
                if (response.isSuccessful()) {

                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // If "message" is missing or not numeric, getInt throws and the generic
                        // error toast is shown.
                        int code = jsonObject.getInt("message");
                        switch (code) {
                            //register
                            case Messages.MESSAGE_CUSTOMER_REGISTER_SUCCESS:
                                CustomToast.showToast(ScrRegister.this, "Registered");
                                Intent intent = new Intent(ScrRegister.this, ScrLogin.class);
                                // Uses the activity field rather than the parameter. doRegister
                                // set that field before this call, so both hold the submitted
                                // number.
                                intent.putExtra("c_number", ScrRegister.this.number);
                                startActivity(intent);
                                // Finishing removes this screen, so Back from ScrLogin does not
                                // return to a filled-in form.
                                finish();
                                break;
                            //not registered
                            case Messages.MESSAGE_CUSTOMER_REGISTER_FAILED:
                                CustomToast.showToast(ScrRegister.this, "Fail to Register");
                                break;
                            // already registered
                            case Messages.MESSAGE_CUSTOMER_ALREADY_EXIST:
                                // The user stays here and can edit the number or go back.
                                CustomToast.showToast(ScrRegister.this, "User with this contact is already exist.");

                                break;
                            default:
                                CustomToast.showToast(ScrRegister.this, "Something went wrong please try again later.");
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        CustomToast.showToast(ScrRegister.this, "Something went wrong please try again later.");
                    }


                } else {
                    CustomToast.showToast(ScrRegister.this, "Something went wrong please try again later.");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                CustomDialog.closeDialog(ScrRegister.this);
                CustomToast.showToast(ScrRegister.this, "Something went wrong please try again later.");
            }
        });


    }
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.bt_log:
                doRegister();

                break;
        }
    }
}
