/*
 * Admin menu with three tappable tiles, each opening another screen through
 * CustomIntent.startActivity with the same false flag; nothing is fetched or stored here.
 */
package world.crickettips.worldcricketbattingtips.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import world.crickettips.worldcricketbattingtips.R;
import world.crickettips.worldcricketbattingtips.utils.CustomIntent;

public class scrAdminHome extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout ll_add_number;
    private LinearLayout ll_customer_list;
    private LinearLayout ll_previous;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scr_admin_home);
        getSupportActionBar().setTitle("Cricket Tips Guru");



        initUI();
    }

    /**
     * All three tiles share this activity as their click listener, and onClick tells them apart by
     * view id.
     */
    public void initUI() {
        ll_add_number = findViewById(R.id.ll_add_number);
        ll_add_number.setOnClickListener(this);

        ll_customer_list = findViewById(R.id.ll_customer_list);
        ll_customer_list.setOnClickListener(this);


        ll_previous = findViewById(R.id.ll_previous);
        ll_previous.setOnClickListener(this);



    }

    @Override
    public void onClick(View view) {

        // A view id not listed below falls through with no action.
        switch (view.getId()) {

            case R.id.ll_add_number:
                CustomIntent.startActivity(this, ScrAllMember.class, false);
                break;
            case R.id.ll_customer_list:

                CustomIntent.startActivity(this, ScrAllCustomer.class, false);
                break;
            case R.id.ll_previous:
                // This tile opens the form that posts a match entry, not the screen that displays
                // results.
                CustomIntent.startActivity(this, scrPrevoiuseMatch.class, false);


                break;

        }
    }
}
