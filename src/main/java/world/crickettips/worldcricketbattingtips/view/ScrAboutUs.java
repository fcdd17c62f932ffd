/*
 * Shows the text passed in the "number" intent extra in tv_no; if the extra is absent,
 * getStringExtra returns null and the view shows nothing.
 */
package world.crickettips.worldcricketbattingtips.view;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import world.crickettips.worldcricketbattingtips.R;

public class ScrAboutUs extends AppCompatActivity {

    TextView tv_no;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scr_about_us);
        String number = getIntent().getStringExtra("number");
        tv_no = findViewById(R.id.tv_no);

        tv_no.setText(number);
    }
}
