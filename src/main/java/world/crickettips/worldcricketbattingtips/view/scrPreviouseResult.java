/*
 * Fetches a past-match result and writes its fields into nine fixed text views. onCreate builds
 * the API client and then binds the views, and binding starts the request under a progress dialog
 * right away. On a 2xx response the body's integer "message" picks the branch: 400 fills the views
 * from the "data" array, while 401 and 402 show toasts. Nothing is cached, so each launch of the
 * screen makes a fresh request.
 */
package world.crickettips.worldcricketbattingtips.view;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import world.crickettips.worldcricketbattingtips.R;
import world.crickettips.worldcricketbattingtips.communication.ApiInterface;
import world.crickettips.worldcricketbattingtips.communication.RetrofitBase;
import world.crickettips.worldcricketbattingtips.model.CustomerList;
import world.crickettips.worldcricketbattingtips.utils.CustomDialog;
import world.crickettips.worldcricketbattingtips.utils.CustomToast;

/**
 * Read-only screen that fills fixed text views from get_previousMatchResult.
 */
public class scrPreviouseResult extends AppCompatActivity {

    TextView tv_Banner,tv_team1,tv_team1scor,tv_team2,tv_team2scor,tv_winner,tv_toss,tv_winnerTeam,tv_all_fancy;
    private ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scr_previouse_result);

        // The client must exist before initUI, because initUI ends by calling get_Data, which uses
        // apiInterface at once.
        initRetrofit();
        initUI();
    }


    public void initRetrofit() {
        apiInterface = RetrofitBase.getInstance().create(ApiInterface.class);
    }


    public void initUI() {
        tv_Banner = findViewById(R.id.tv_Banner);
        tv_team1  = findViewById(R.id.tv_team1);
        tv_team1scor = findViewById(R.id.tv_team1scor);
        tv_team2  = findViewById(R.id.tv_team2);
        tv_team2scor = findViewById(R.id.tv_team2scor);
        tv_winner = findViewById(R.id.tv_winner);
        tv_toss = findViewById(R.id.tv_toss);
        tv_winnerTeam = findViewById(R.id.tv_winnerTeam);
        tv_all_fancy = findViewById(R.id.tv_all_fancy);
        // Called last so every text view is bound before a response can write to it.
        get_Data();
    }

    public void get_Data() {
        CustomDialog.showDialog(this, "Please Wait...");
        apiInterface.get_previousMatchResult().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.d("TAG", "onResponse: " + response.body());
                Log.d("TAG", "onResponse: url " + call.request().url().toString());

                // The dialog is closed before parsing, so it goes away whatever the status turns
                // out to be.
                CustomDialog.closeDialog(scrPreviouseResult.this);
                if(response.isSuccessful()) {

                    try {
                        JSONObject object = new JSONObject(response.body());
                        int status = object.getInt("message");
                        // Codes other than 400, 401 and 402 fall through with no toast and no
                        // change to the views.
                        switch(status) {
                            // On this endpoint 400 is the success code, unlike the 200 that the
                            // add and update screens expect.
                            case 400:
                                JSONArray array = object.getJSONArray("data");
                                // The shared CustomerList is emptied here even though this loop
                                // adds nothing to it, so entries another screen left in it are
                                // gone after this response.
                                CustomerList.getInstance().clearList();
                                // Each entry overwrites the same views, so only the last element
                                // stays visible: with three entries the third is shown, and an
                                // empty array leaves the layout's text unchanged.
                                for(int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.getJSONObject(i);
                                    // The values of "id" here and "comment" below are discarded,
                                    // but the reads still throw JSONException when a key is
                                    // missing, so each entry must carry all eleven keys.
                                    obj.getInt("id");
                                    String bName = obj.getString("banner_name");
                                    String team1 = obj.getString("team_1");
                                    String team2 = obj.getString("team_2");
                                    String team1scor = obj.getString("team1_scor");
                                    String team2scor = obj.getString("team2_scor");
                                    String winningTeam = obj.getString("winning_team");
                                    String winner = obj.getString("winner");
                                    String toss = obj.getString("toss");
                                    String all_fancy = obj.getString("all_fancy");
                                    obj.getString("comment");

                                    tv_Banner.setText(bName);
                                    tv_team1.setText(team1);
                                    tv_team2.setText(team2);
                                    tv_team1scor.setText(team1scor);
                                    tv_team2scor.setText(team2scor);
                                    tv_winner.setText(winner);
                                    // The suffix is appended to the raw value: a toss of "India"
                                    // shows as "India WILL WIN THE TOSS", and the winning-team
                                    // line below is built the same way.
                                    tv_toss.setText(toss+" WILL WIN THE TOSS");
                                    tv_winnerTeam.setText(winningTeam+" WILL WIN THE MATCH");
                                    tv_all_fancy.setText(all_fancy);


                                }



                                Log.d("TAG", "onResponse: customer list for gmail : " + CustomerList.getInstance().getCustomerNamesAndContacts());
                                break;
                            case 401:
                                CustomToast.showToast(scrPreviouseResult.this, "Failed");
                                break;

                            case 402:
                                CustomToast.showToast(scrPreviouseResult.this, "No data found");
                                break;


                        }
                    } catch (JSONException e) {
                        // Reached when the body is not JSON, lacks an integer "message", or has an
                        // entry missing a key; views already written by earlier entries keep their
                        // new text.
                        CustomDialog.closeDialog(scrPreviouseResult.this);
                        e.printStackTrace();
                        CustomToast.showToast(scrPreviouseResult.this, "Some thing went wrong please try again later.");
                    }
                } else {
                    CustomToast.showToast(scrPreviouseResult.this, "Some thing went wrong please try again later.");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                CustomDialog.closeDialog(scrPreviouseResult.this);
                Log.d("TAG", "onFailure: " + t.getMessage());
                CustomToast.showToast(scrPreviouseResult.this, "Some thing went wrong please try again later.");

            }
        });

    }
}
