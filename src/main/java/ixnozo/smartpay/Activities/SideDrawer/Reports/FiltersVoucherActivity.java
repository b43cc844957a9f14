/*
 * Activity that only inflates the activity_filters_voucher layout, binding no views and handling
 * no input at all.
 */
package ixnozo.smartpay.Activities.SideDrawer.Reports;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ixnozo.smartpay.R;

public class FiltersVoucherActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filters_voucher);
    }
}
