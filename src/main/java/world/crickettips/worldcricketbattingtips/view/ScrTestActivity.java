/*
 * Shows a vertical list through TestAdapter and refills it each time the screen resumes.
 * callLeaderBoard requests the leaderboard endpoint. On a successful response whose JSON carries
 * "message", it rebuilds the shared TestModelList singleton with eight fixed entries and hands the
 * adapter that list sorted by count. A progress dialog opens before each request and closes in
 * both callbacks, and the body itself is used for nothing beyond that key check.
 */
package world.crickettips.worldcricketbattingtips.view;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import world.crickettips.worldcricketbattingtips.R;
import world.crickettips.worldcricketbattingtips.communication.ApiInterface;
import world.crickettips.worldcricketbattingtips.communication.RetrofitBase;
import world.crickettips.worldcricketbattingtips.model.TestModel;
import world.crickettips.worldcricketbattingtips.model.TestModelList;
import world.crickettips.worldcricketbattingtips.utils.CustomDialog;
import world.crickettips.worldcricketbattingtips.view.adapter.TestAdapter;

public class ScrTestActivity extends AppCompatActivity {

    private RecyclerView rv_customer;
    private TestAdapter adapter;
    private ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scr_all_customer);

        // The API client is built here, before onResume, so it exists by the time callLeaderBoard
        // first runs.
        apiInterface = RetrofitBase.getInstance().create(ApiInterface.class);


        rv_customer  = findViewById(R.id.rv_customer);
        // Fixed size tells the RecyclerView that changes in the adapter's contents do not change
        // the view's own size, so it can skip re-laying out its parent.
        rv_customer.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_customer.setLayoutManager(linearLayoutManager);

        adapter = new TestAdapter(this);
        rv_customer.setAdapter(adapter);
        adapter.notifyDataSetChanged();




    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running the request here rather than in onCreate repeats it every time the screen comes
        // back to the foreground, including after rotation or returning from another screen.
        callLeaderBoard();
    }


    public void callLeaderBoard() {
        CustomDialog.showDialog(this, "Please wait");
        apiInterface.leaderboard().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                CustomDialog.closeDialog(ScrTestActivity.this);
                // The shared list is cleared on every response before the success check, so
                // repeated resumes do not pile up copies of the eight entries. On a non-2xx
                // response or a body without "message" it stays empty, and since the adapter is
                // not told, the rows it already shows remain.
                TestModelList.getInstance().clearList();
                if(response.isSuccessful()) {
                    JSONObject object = null;
                    try {
                        // new JSONObject throws JSONException when the body is not a JSON object,
                        // which skips every add below.
                        object = new JSONObject(response.body());
                        // only checks that the response carries a message; the list below is fixed sample data
                        object.getString("message");

                        TestModelList.getInstance().addTestData(new TestModel(1, "Jennifer Lawrence", 9));
                        TestModelList.getInstance().addTestData(new TestModel(2, "Scarlett Johansson", 15));
                        TestModelList.getInstance().addTestData(new TestModel(3, "Natalie Portman", 1));
                        TestModelList.getInstance().addTestData(new TestModel(4, "Emma Stone", 7));
                        TestModelList.getInstance().addTestData(new TestModel(5, "Gal Gadot", 23));
                        TestModelList.getInstance().addTestData(new TestModel(6, "Margot Robbie", 11));
                        TestModelList.getInstance().addTestData(new TestModel(7, "Megan Fox", 9));
                        TestModelList.getInstance().addTestData(new TestModel(8, "Cristen Stuart", 100));
                        // The adapter gets the list in the order returned by
                        // getDescendingOrderListBasedOnCount, not the order the entries were
                        // added.
                        adapter.setList(TestModelList.getInstance().getDescendingOrderListBasedOnCount());
                        adapter.notifyDataSetChanged();


                    } catch (JSONException e) {
                        // Parse failures are only printed; the dialog is already closed and no
                        // message reaches the user.
                        e.printStackTrace();
                    }
                }
            }


            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure closes the dialog and logs. The shared list and the adapter are
                // left as they were, and the user sees no message.
                CustomDialog.closeDialog(ScrTestActivity.this);
                Log.d("TAG", "onResponseSingleLeader: failure : " + t.getMessage());

            }
        });

    }
}
