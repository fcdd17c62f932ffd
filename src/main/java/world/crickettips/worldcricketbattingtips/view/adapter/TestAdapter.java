/*
 * Shows a list of TestModel rows, each a name and a count, with the data supplied by the caller
 * through setList.
 */
package world.crickettips.worldcricketbattingtips.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import world.crickettips.worldcricketbattingtips.R;
import world.crickettips.worldcricketbattingtips.model.TestModel;

public class TestAdapter extends RecyclerView.Adapter<TestAdapter.TestViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 before setList is first called.
     */
    private ArrayList<TestModel> list=new ArrayList<>();
    private Context context;

    public TestAdapter(Context context){
        this.context=context;

    }

    public void setList(ArrayList<TestModel> list) {
        // Only the reference is swapped. Unless the caller sends a notify call, the RecyclerView
        // keeps showing the old rows until it next rebinds.
        this.list = list;
    }

    @Override
    public TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_test,parent,false);

        return new TestViewHolder(v);
    }



    @Override
    public void onBindViewHolder(TestViewHolder holder, int position) {
        TestModel testModel = list.get(position);
        holder.tv_name.setText(testModel.getReg_name());
        // The count is turned into text first, because setText with an int treats the value as a
        // string resource id.
        holder.tv_count.setText(testModel.getCount()+"");


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class TestViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name,tv_count;
        public TestViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_count = itemView.findViewById(R.id.tv_count);
        }
    }
}
