/*
 * Lists saved contacts from the server and offers a button that opens ScrAddContact to add one.
 * Each onResume runs getContact_Data. That method calls get_all_contacts and empties the shared
 * MemberList; on code 400 it refills the list from the "data" array and asks the adapter to
 * redraw. Because the reload happens on resume, a contact added in ScrAddContact appears once that
 * screen finishes and this one comes back.
 */
package world.crickettips.worldcricketbattingtips.view;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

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
import world.crickettips.worldcricketbattingtips.utils.CustomDialog;
import world.crickettips.worldcricketbattingtips.utils.CustomIntent;
import world.crickettips.worldcricketbattingtips.utils.CustomToast;
import world.crickettips.worldcricketbattingtips.view.adapter.MemberAdapter;

public class ScrAllMember extends AppCompatActivity {
    RecyclerView rc_member;
    private MemberAdapter adapter;
    private ApiInterface apiInterface;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_number);
        getSupportActionBar().setTitle("All Contacts");
        // initRetrofit must run first because initUI passes apiInterface to the MemberAdapter
        // constructor, which would otherwise receive null.
        initRetrofit();
        initUI();
    }
    public void initRetrofit(){
        apiInterface = RetrofitBase.getInstance().create(ApiInterface.class);
    }
    public void initUI(){
        rc_member = findViewById(R.id.rc_member);


        LinearLayoutManager lm = new LinearLayoutManager(ScrAllMember.this);
        lm.setOrientation(RecyclerView.VERTICAL);
        rc_member.setLayoutManager(lm);
        adapter = new MemberAdapter(this, apiInterface);
        rc_member.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        FloatingActionButton bt_plus = findViewById(R.id.bt_plus);
        bt_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomIntent.startActivity(ScrAllMember.this, ScrAddContact.class, false);
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start too, since onResume follows onCreate, so the first load happens
        // here.
        getContact_Data();
    }

    public void notifyAdapter(){
        // Posts the redraw to the main thread, where adapter changes must be made.
        ScrAllMember.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                Log.d("TAG", "run: Customer list size: " +adapter.getItemCount());
            }
        });

    }
    public void getContact_Data(){
            CustomDialog.showDialog(this, "Please Wait...");
            Call<String> call = apiInterface.get_all_contacts();
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    Log.d("TAG", "onResponse: "+response.body());
                    Log.d("TAG", "onResponse: url "+call.request().url().toString());
                    CustomDialog.closeDialog(ScrAllMember.this);
                    // A non-2xx status returns before MemberList is cleared, so the earlier
                    // entries stay.
                    if (!response.isSuccessful()) {
                        CustomToast.showToast(ScrAllMember.this, "Some thing went wrong please try again later.");
                        return;
                    }
                    try {
                        JSONObject jobj = new JSONObject(response.body());
                        int status = jobj.getInt("message");

                        // The list is emptied before the code is checked, so after 401, 402 or any
                        // unlisted code MemberList is left empty.
                        MemberList.getInstance().clearList();
                        switch (status){
                            case 400:
                                JSONArray jsonArray = jobj.getJSONArray("data");
                                // Each entry needs an integer c_id and strings c_name and
                                // c_contact. A missing field throws JSONException, leaving only
                                // the members added so far and skipping notifyAdapter.
                                for(int i=0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    int id = jsonObject.getInt("c_id");
                                    String cName = jsonObject.getString("c_name");
                                    String cNumber = jsonObject.getString("c_contact");

                                    Member member = new Member(id,cName,cNumber);
                                    MemberList.getInstance().addMember(member);

                                }
                                notifyAdapter();
                                Log.d("TAG", "onResponse: customer list for gmail : "+MemberList.getInstance().getMemberNamesAndContacts());
                                break;
                            case 401:
                                CustomToast.showToast(ScrAllMember.this, "Failed");
                                break;
                            case 402:
                                CustomToast.showToast(ScrAllMember.this, "No data found");
                                break;

                        }

                    } catch (JSONException e) {
                        // Reached when the body is not JSON, has no integer "message", or a 400
                        // reply has no "data" array.
                        CustomDialog.closeDialog(ScrAllMember.this);
                        e.printStackTrace();
                        CustomToast.showToast(ScrAllMember.this, "Some thing went wrong please try again later.");
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Network errors, or a body that cannot be turned into a String, arrive here;
                    // MemberList keeps its last contents.
                    CustomDialog.closeDialog(ScrAllMember.this);
                    Log.d("TAG", "onFailure: "+t.getMessage());
                    CustomToast.showToast(ScrAllMember.this, "Some thing went wrong please try again later.");

                }
            });

    }
}
