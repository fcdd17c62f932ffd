/*
 * Lists the members from the MemberList singleton with edit and delete icons on each row, and
 * carries out the chosen action. A tapped icon's tag gives the Member, which is stored as the
 * singleton's selected member. Edit then opens ScrUpdateContact with that member's fields as
 * extras. Delete asks for confirmation, then sends the member's id, name and contact through
 * ApiInterface.delete_contact. The asynchronous reply is parsed as JSON, and only a "message" of
 * 200 removes the row and refreshes the list; other outcomes show a toast.
 */
package world.crickettips.worldcricketbattingtips.view.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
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
import world.crickettips.worldcricketbattingtips.model.MemberList;
import world.crickettips.worldcricketbattingtips.view.ScrUpdateContact;

public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.MemberViewHolder> {

    private Context context;
    private ArrayList<Member> list;
    private ApiInterface apiInterface;

    public MemberAdapter(Context context,ApiInterface apiInterface){
        this.context=context;
        // Kept for the adapter's lifetime; getItemCount, binding and the removal after a delete
        // all use this field.
        list= MemberList.getInstance().getMemberList();
        this.apiInterface=apiInterface;
    }
    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.iteam_member,parent,false);
        // Each new holder replaces the client given to the constructor with one created from
        // RetrofitBase's instance, so once any row exists, deleteMember calls through this one.
        apiInterface= RetrofitBase.getInstance().create(ApiInterface.class);
        return new MemberViewHolder(v);
    }



    @Override
    public void onBindViewHolder(MemberViewHolder holder, int position) {
        Member member = list.get(position);
        holder.tv_name.setText(member.getC_name());
        holder.tv_contact.setText(member.getC_contact());
        // Both icons carry the bound member as their tag, which the click handlers read back
        // instead of looking it up by position.
        holder.img_edit.setTag(member);
        holder.img_delete.setTag(member);
        // This listener replaces the holder's own listener on the delete icon, so
        // MemberViewHolder.onClick handles only edit clicks. It captures the position at bind
        // time, which is the index deleteMember later removes.
        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Member member1=(Member)view.getTag();
                // The selection must be set before the dialog opens, because deleteMember reads
                // the member from the singleton, not from the position.
                MemberList.getInstance().setSelectedMember(member1);
                showDeleteDialog(position);

            }
        });




    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MemberViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_name,tv_contact;
        ImageView img_edit,img_delete;
        CardView cardview_id;
        public MemberViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_contact = itemView.findViewById(R.id.tv_contact);
            img_edit= itemView.findViewById(R.id.img_edit);
            img_delete= itemView.findViewById(R.id.img_delete);
            cardview_id= itemView.findViewById(R.id.cardview_id);
            img_edit.setOnClickListener(this);
            img_delete.setOnClickListener(this);


        }

        @Override
        public void onClick(View view) {
            // The tag is read before the id check; for an edit click it is the member set in
            // onBindViewHolder.
            Member member1=(Member)view.getTag();
            if(view.getId()==R.id.img_edit){

                MemberList.getInstance().setSelectedMember(member1);
                editMember();
            }

        }
    }

    public void showDeleteDialog(final int position){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Delete!");
        builder.setMessage("Do you really want to delete the contact?");
        // A cancelable dialog can be closed with the back key, which deletes nothing.
        builder.setCancelable(true);

        builder.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        // This only starts the request; the row stays in the list until the server
                        // replies.
                        deleteMember(position);
                        dialog.cancel();
                    }
                });

        builder.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    public void editMember(){
        Member member=MemberList.getInstance().getSelectedMember();

        Intent intent=new Intent(context,ScrUpdateContact.class);
        intent.putExtra("name",member.getC_name());
        intent.putExtra("contact",member.getC_contact());
        // The id is put as a String extra, so the receiving screen must read it as a String, not
        // an int.
        intent.putExtra("id",member.getC_id()+"");
        context.startActivity(intent);

    }

    public void deleteMember(final int position){
        Member member=MemberList.getInstance().getSelectedMember();
        Log.d("user_data_checkingg","name :"+member.getC_name()+" contact :"+member.getC_contact());
        Map<String, String> map=new HashMap<>();

        map.put("c_id",String.valueOf(member.getC_id()));
        map.put("c_name",String.valueOf(member.getC_name()));
        map.put("c_contact",String.valueOf(member.getC_contact()));

        Call<String> deleteCall = apiInterface.delete_contact(map);
        deleteCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Non-2xx responses end here with a failure toast.
                if (!response.isSuccessful()) {
                    Toast.makeText(context,"Something went wrong please try again later.",Toast.LENGTH_SHORT).show();
                    return;

                }
                try {
                    // A body that is not a JSON object makes this constructor throw JSONException,
                    // which is handled below.
                    JSONObject jsonObject = new JSONObject(response.body());
                    // A missing or non-numeric "message" field throws JSONException, which is
                    // caught below with a failure toast.
                    int status_code = jsonObject.getInt("message");

                    // Example: a body of {"message":200} shows "Deleted" and removes the row. 201
                    // and 202 show failure toasts, and any other code ends with no message at all.
                    switch (status_code) {
                        case 200:
                            Toast.makeText(context,"Deleted",Toast.LENGTH_SHORT).show();

                            try {
                                //Removing the item
                                list.remove(position);
                                // A full refresh rebinds every visible row, which also replaces
                                // each delete listener's captured position with the current one.
                                notifyDataSetChanged();
                            }catch (IndexOutOfBoundsException ex){
                                // Reached when the captured position is past the end of the list;
                                // the list is then left unchanged.
                                ex.printStackTrace();
                                Log.d("TAG", "onResponse: Exception "+ex.getMessage());
                            }

                            break;

                        case 201:
                            Toast.makeText(context,"Fail",Toast.LENGTH_SHORT).show();
                            break;

                        case 202:
                            Toast.makeText(context,"Fail due to som reson",Toast.LENGTH_SHORT).show();
                            break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context,"Something went wrong please try again later.",Toast.LENGTH_SHORT).show();

                }


            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network failures and failures to read the response land here, and the list is
                // not touched.
                Toast.makeText(context,"Something went wrong please try again later.",Toast.LENGTH_SHORT).show();
            }
        });

    }

}
