/*
 * Gates the admin screen behind a username and password held in this class. Pressing submit shows
 * a toast and runs do_validate. do_validate checks both fields against those values and opens
 * scrAdminHome only when both match.
 */
package world.crickettips.worldcricketbattingtips.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;

import world.crickettips.worldcricketbattingtips.R;
import world.crickettips.worldcricketbattingtips.utils.CustomIntent;
import world.crickettips.worldcricketbattingtips.utils.CustomToast;

public class ScrAdmin extends AppCompatActivity {

    private TextInputLayout til_username, til_password;
    private EditText et_username, et_password;
    private Button bt_submit;
    private String username_ = "admin_user";
    private String password_ = "ADMIN_PASSWORD_PLACEHOLDER";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scr_admin);
        getSupportActionBar().setTitle("Admin Access");
        initUI();
    }

    public void initUI(){
        til_username = findViewById(R.id.til_username);
        til_password = findViewById(R.id.til_password);
        et_username = findViewById(R.id.et_username);
        et_password = findViewById(R.id.et_password);
        bt_submit = findViewById(R.id.bt_submit);

        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomToast.showToast(ScrAdmin.this, "Admin");
                do_validate();
            }
        });
    }
    /**
     * Both fields are always checked, even after the first one fails. A wrong username and an
     * empty password therefore show their errors together. valid becomes false on any empty or
     * mismatched field.
     */
    public void do_validate(){
        boolean valid = true;
        String username = et_username.getText().toString();
        String password = et_password.getText().toString();
        if(TextUtils.isEmpty(username)) {
            valid = false;
            til_username.setError("Enter Username");
        }else if(username.equals(username_)){
           til_username.setError(null);
        }
        else{
           valid= false;
           til_username.setError("Wrong username") ;

        }
        if(TextUtils.isEmpty(password)) {
            valid = false;
            til_password.setError("Enter password");
        }else if(password.equals(password_)){
            til_password.setError(null);
        }
        else{
            valid= false;
            til_password.setError("Wrong password") ;

        }

        // Reached with valid still true only when neither field set an error.
        if(valid){
            CustomToast.showToast(this,"Welcome to Admin");
            CustomIntent.startActivity(this, scrAdminHome.class,true);
        }

    }
}
