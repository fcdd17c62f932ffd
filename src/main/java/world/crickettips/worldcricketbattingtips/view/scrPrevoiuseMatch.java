/*
 * Admin form that collects one match result and posts it to the server. initUI binds nine input
 * layouts, their edit texts and the add button, then builds the API client. A tap on add runs
 * addData, which copies every field into the matching String member and validates them one by one.
 * When all pass, it opens a progress dialog and calls registerPrevious. registerPrevious sends the
 * values as form fields and closes the screen only when the server answers 200.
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

/**
 * Admin form that posts one match entry to registerPrevious. All nine text fields are required.
 */
public class scrPrevoiuseMatch extends AppCompatActivity implements View.OnClickListener {

    /**
     * Each layout shows the error for the edit text with the same suffix; addData pairs them by
     * hand, so a new field needs both a layout and its own check there.
     */
    private TextInputLayout til_bname;
    private TextInputLayout til_team1;
    private TextInputLayout til_team2;
    private TextInputLayout til_winner;
    private TextInputLayout til_toss;
    private TextInputLayout til_allfancy;
    private TextInputLayout til_team1scor;
    private TextInputLayout til_team2scor;
    private TextInputLayout til_winnerteam;

    private Button bt_add;

    private EditText et_bname;
    private EditText et_team1;
    private EditText et_team2;
    private EditText et_winner;
    private EditText et_toss;
    private EditText et_all_fancy;
    private EditText et_team1scor;
    private EditText et_team2scor;
    private EditText et_winnerteam;

    /**
     * These hold the values last read by addData; they are refilled on every tap and passed on
     * only as registerPrevious's arguments.
     */
    private String bname;
    private String team1;
    private String team2;
    private String winner;
    private String toss;
    private String all_fancy;
    private String team1scor;
    private String team2scor;
    private String winningteam;

    private ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scr_prevoiuse_match);
        getSupportActionBar().setTitle("World Cricket Batting Tips");


        initUI();
    }



    public void initUI() {
        til_bname = findViewById(R.id.til_bname);
        til_team1 = findViewById(R.id.til_team1);
        til_team2 = findViewById(R.id.til_team2);
        til_winner = findViewById(R.id.til_winner);
        til_toss = findViewById(R.id.til_toss);
        til_allfancy = findViewById(R.id.til_allfancy);
        til_team1scor = findViewById(R.id.til_team1scor);
        til_team2scor = findViewById(R.id.til_team2scor);
        til_winnerteam = findViewById(R.id.til_winnerteam);


        et_bname = findViewById(R.id.et_bname);
        et_team1 = findViewById(R.id.et_team1);
        et_team2 = findViewById(R.id.et_team2);
        et_winner = findViewById(R.id.et_winner);
        et_toss = findViewById(R.id.et_toss);
        et_team1scor = findViewById(R.id.et_team1scor);
        et_team2scor = findViewById(R.id.et_team2scor);
        et_winnerteam = findViewById(R.id.et_winnerteam);
        et_all_fancy = findViewById(R.id.et_all_fancy);



        bt_add = findViewById(R.id.bt_add);
        bt_add.setOnClickListener(this);
        // initRetrofit runs within onCreate, so the client exists before any tap on bt_add can
        // reach registerPrevious.
        initRetrofit();
    }


    public void initRetrofit() {
        apiInterface = RetrofitBase.getInstance().create(ApiInterface.class);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_add:
                addData();
                break;
        }
    }

    /**
     * All nine values are read before any check, so a failed check still leaves the members
     * holding the current text.
     */
    public void addData() {
        bname = et_bname.getText().toString();
        team1 = et_team1.getText().toString();
        team2 = et_team2.getText().toString();
        winner = et_winner.getText().toString();
        toss = et_toss.getText().toString();
        all_fancy = et_all_fancy.getText().toString();
        team1scor = et_team1scor.getText().toString();
        team2scor = et_team2scor.getText().toString();
        winningteam = et_winnerteam.getText().toString();



        // Checks follow the screen order rather than the declaration order: banner, team 1, team
        // 2, both scores, winning team, winner, toss, all fancy. The first empty field gets its
        // error and stops the method, so at most one new error appears per tap.
        if(TextUtils.isEmpty(bname)) {
            til_bname.setError("Enter Banner name");
            return;
        } else {
            til_bname.setError(null);
        }

        if(TextUtils.isEmpty(team1)) {
            til_team1.setError("Enter Team1");
            return;
        }else {
            til_team1.setError(null);
        }
        if(TextUtils.isEmpty(team2)) {
            til_team2.setError("Enter Team2");
            return;
        }else if(team2.equals(team1))
        {
            til_team2.setError("Team1 and Team1 are same");
            return;
        } else {
            til_team2.setError(null);
        }

        // Scores are only checked for being non-empty; any text such as "180/4" or "abc" is sent
        // as typed.
        if(TextUtils.isEmpty(team1scor)) {
            til_team1scor.setError("Enter team1 scor");
            return;
        } else {
            til_team1scor.setError(null);
        }

        if(TextUtils.isEmpty(team2scor)) {
            til_team2scor.setError("Enter team2 scor");
            return;
        } else {
            til_team2scor.setError(null);
        }



        if(TextUtils.isEmpty(winningteam)) {
            til_winnerteam.setError("Enter Winning team");
            return;
        } else {
            til_winnerteam.setError(null);
        }



        if(TextUtils.isEmpty(winner)) {
            til_winner.setError("Enter Winner");
            return;
        } else {
            til_winner.setError(null);
        }

        if(TextUtils.isEmpty(toss)) {
            til_toss.setError("Enter Toss Winner");
            return;
        } else {
            til_toss.setError(null);
        }

        if(TextUtils.isEmpty(all_fancy)) {
            til_allfancy
                    .setError("Enter All Fancy");
            return;
        } else {
            til_allfancy.setError(null);
        }

        CustomDialog.showDialog(this, "Please Wait...");
        // The last argument fixes "comment" to "1" for every entry, since the form has no field
        // for it.
        registerPrevious(bname, team1, team2, team1scor,team2scor,winningteam,winner, toss, all_fancy, "1");



    }

    public void registerPrevious(String bname, String team1, String team2, String team1scor, String team2scor, String winningteam, String winner, String toss, String all_fancy, String comment) {
        // The keys are the same names scrPreviouseResult reads from each entry of its "data"
        // array.
        Map<String, String> params = new HashMap<>();
        params.put("banner_name", String.valueOf(bname));
        params.put("team_1", String.valueOf(team1));
        params.put("team_2", String.valueOf(team2));
        params.put("team1_scor", String.valueOf(team1scor));
        params.put("team2_scor", String.valueOf(team2scor));
        params.put("winning_team", String.valueOf(winningteam));
        params.put("winner", String.valueOf(winner));
        params.put("toss", String.valueOf(toss));
        params.put("all_fancy", String.valueOf(all_fancy));
        params.put("comment", String.valueOf(comment));

        apiInterface.registerPrevious(params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Closing the dialog first means it is gone before any toast appears, whatever the
                // outcome.
                CustomDialog.closeDialog(scrPrevoiuseMatch.this);
                Log.d("RESOPONSE_SERVER", "response " + response);
                if(response.isSuccessful()) {
                    try {
                        JSONObject object = new JSONObject(response.body());
                        // 200 closes the screen, while 201 and 202 show a toast and keep the form
                        // filled for another try. Other codes only close the dialog; a non-2xx
                        // response shows a failure toast.
                        int status = object.getInt("message");
                        switch(status) {

                            case 200:
                                CustomToast.showToast(scrPrevoiuseMatch.this, "Sucess");
                                // finish comes after the toast, so the success message is still
                                // shown once the previous screen is back in front.
                                finish();

                                break;


                            case 201:
                                CustomToast.showToast(scrPrevoiuseMatch.this, "Fail to added");
                                break;


                            case 202:
                                CustomToast.showToast(scrPrevoiuseMatch.this, "User with this contact is already exist.");
                                break;

                        }
                    } catch (JSONException e) {
                        // A body that is not JSON, or has no integer "message", is logged and
                        // shown as a failure.
                        e.printStackTrace();
                        CustomToast.showToast(scrPrevoiuseMatch.this, "Something went wrong please try again later.");
                    }
                } else {
                    CustomToast.showToast(scrPrevoiuseMatch.this, "Something went wrong please try again later.");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                CustomDialog.closeDialog(scrPrevoiuseMatch.this);
                // Network errors and timeouts end here; the form keeps all its text so the user
                // can tap add again.
                CustomToast.showToast(scrPrevoiuseMatch.this, "Something went wrong please try again later.");
            }
        });
    }
}
