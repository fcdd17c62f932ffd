/*
 * Shows the customers held by the CustomerList singleton as name-and-contact cards, and opens a
 * detail dialog when a card is tapped. The list is taken from the singleton once, in the
 * constructor. onBindViewHolder tags each card with its Customer, and the holder's click handler
 * reads that tag back and stores it as the singleton's selected customer. startDialog then reads
 * that selection to fill the dialog.
 */
package world.crickettips.worldcricketbattingtips.view.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import world.crickettips.worldcricketbattingtips.R;
import world.crickettips.worldcricketbattingtips.model.Customer;
import world.crickettips.worldcricketbattingtips.model.CustomerList;

public class CustomerAdapter extends RecyclerView.Adapter<CustomerAdapter.CustomerViewHolder> {
    private Context context;
    private ArrayList<Customer> list;
    public CustomerAdapter(Context context){
        this.context=context;
        // Whatever list the getter returns is kept for the adapter's lifetime; getItemCount and
        // onBindViewHolder both read this field.
        list= CustomerList.getInstance().getCustomerlist();
    }
    @Override
    public CustomerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's params apply.
        View v = LayoutInflater.from(context).inflate(R.layout.customer_item,parent,false);

        return new CustomerViewHolder(v);
    }


    @Override
    public void onBindViewHolder(CustomerViewHolder holder, int position) {
        Customer customer= list.get(position);
        holder.tv_name.setText(customer.getC_name());
        holder.tv_contact.setText(customer.getC_contact());
        // The tag carries the bound customer to the holder's click handler, so a recycled card
        // opens the customer it currently shows rather than one from an earlier position.
        holder.cardview_id.setTag(customer);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class CustomerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_name,tv_contact;
        CardView cardview_id;
        public CustomerViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_contact = itemView.findViewById(R.id.tv_contact);
            cardview_id= itemView.findViewById(R.id.cardview_id);
            // The holder is its own listener, and clicks on the card are the only ones it handles.
            cardview_id.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if(view.getId()==R.id.cardview_id){
                Customer customer=(Customer)view.getTag();
                // startDialog reads the customer back from the singleton, so the selection must
                // be stored before it runs.
                CustomerList.getInstance().setSelectedCustomer(customer);
                startDialog();

            }

        }
    }

    public void startDialog(){
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.frg_display_customer);
        // A transparent window background leaves only the layout's own drawing visible instead of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Customer customer=CustomerList.getInstance().getSelectedCustomer();

        TextView tv_name= dialog.findViewById(R.id.tv_name);
        TextView tv_contact= dialog.findViewById(R.id.tv_contact);
        TextView tv_budget= dialog.findViewById(R.id.tv_budget);
        TextView tv_password= dialog.findViewById(R.id.tv_password);
        TextView tv_time= dialog.findViewById(R.id.tv_time);

        tv_name.setText(customer.getC_name());
        tv_contact.setText(customer.getC_contact());
        tv_time.setText(customer.getC_time());

        // The bt_edit button only dismisses the dialog.
        Button btn_ok = dialog.findViewById(R.id.bt_edit);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();
    }



}
