/*
 * Shows the default payment-method choices (none, mCash and Smart Cash) with the stored choice
 * marked. onCreate reads default_payment_method through Utils and builds three
 * DefaultPaymentMethod rows whose boolean flag is true for the stored choice. It then binds them
 * to a vertical RecyclerView through PaymentMethodAdapter. A PaymentMethodsListener for this
 * activity goes into the adapter's static listener field, which onDestroy clears only while it
 * still holds that same listener.
 */
package ixnozo.smartpay.Activities.SideDrawer.Settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapters.PaymentMethodAdapter;
import app.settings.handlers.PaymentMethodsListener;

import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Entities.DefaultPaymentMethod;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class PaymentMethodsActivity extends AppCompatActivity implements View.OnClickListener
{

    public RecyclerView recyclerView;
    public ImageButton backButton;
    public ImageButton homeButton;
    public String currentActivity;
    public TextView titleView;
    /**
     * Row order is always none, mCash, Smart Cash when a case matches; only the selected flag
     * moves.
     */
    public List<DefaultPaymentMethod> paymentMethods;
    public PaymentMethodAdapter paymentMethodsAdapter;
    public LinearLayoutManager layoutManager;
    public DefaultPaymentMethod selectedMethod = null;
    /**
     * Kept so that onDestroy can tell whether the static adapter field still points at this
     * instance's listener.
     */
    private PaymentMethodsListener paymentMethodsListener;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_methods);
        currentActivity = getIntent().getStringExtra("current_activity");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText(currentActivity);
        paymentMethods = new ArrayList<DefaultPaymentMethod>();
        recyclerView = (RecyclerView)findViewById(R.id.recycleView);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        backButton = (ImageButton)findViewById(R.id.backBtn);
        homeButton = (ImageButton) findViewById(R.id.btnHome);
        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        // A null result gives three rows with none of them marked.
        String selectedMethodString = Utils.getObjectFromSharedPref(this, "default_payment_method");
        if (selectedMethodString != null)
        {
            // Only the exact strings "none", "mCash" and "Smart Cash" match; any other stored
            // value adds no rows, so the list is empty.
            switch(selectedMethodString)
            {
                case "none":
                    // A stored "none" marks the first row, which has no logo resource.
                    paymentMethods.add( new DefaultPaymentMethod("none", null, true));
                    paymentMethods.add( new DefaultPaymentMethod("mCash", R.raw.biller_logo_app_mcash, false));
                    paymentMethods.add( new DefaultPaymentMethod("Smart Cash", R.raw.biller_logo_app_smart_cash, false));
                    break;

                // e.g. a stored "mCash" sets the flag on the second row only.
                case "mCash":
                    paymentMethods.add( new DefaultPaymentMethod("none", null, false));
                    paymentMethods.add( new DefaultPaymentMethod("mCash", R.raw.biller_logo_app_mcash, true));
                    paymentMethods.add( new DefaultPaymentMethod("Smart Cash", R.raw.biller_logo_app_smart_cash, false));
                    break;

                case "Smart Cash":
                    paymentMethods.add( new DefaultPaymentMethod("none", null, false));
                    paymentMethods.add( new DefaultPaymentMethod("mCash", R.raw.biller_logo_app_mcash, false));
                    paymentMethods.add( new DefaultPaymentMethod("Smart Cash", R.raw.biller_logo_app_smart_cash, true));
                    break;
            }

        }

        else
        {
            // With nothing stored, no row is marked, not even "none".
            paymentMethods.add( new DefaultPaymentMethod("none", null, false));
            paymentMethods.add( new DefaultPaymentMethod("mCash", R.raw.biller_logo_app_mcash, false));
            paymentMethods.add( new DefaultPaymentMethod("Smart Cash", R.raw.biller_logo_app_smart_cash, false));
        }

        paymentMethodsAdapter = new PaymentMethodAdapter(paymentMethods,  this);
        paymentMethodsListener = new PaymentMethodsListener(this);
        // The field is static and shared by every adapter, so a later instance of this screen
        // overwrites it.
        PaymentMethodAdapter.listener = paymentMethodsListener;
        recyclerView.setAdapter (paymentMethodsAdapter);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void onDestroy()
    {
        // The identity check leaves a newer screen's listener in place if it has already replaced
        // this one.
        if (PaymentMethodAdapter.listener == paymentMethodsListener)
            PaymentMethodAdapter.listener = null;
        super.onDestroy();
    }


    @Override
    public void onClick (View v)
    {
        switch (v.getId())
        {
            case R.id.backBtn:

                // Uses the normal back behaviour, since this screen does not override it.
                onBackPressed();

                break;

            case R.id.btnHome:

                // Leaves for HomeActivity through Utils.navigateWithoutHistory; this is the last
                // case, so no break is needed.
                Utils.navigateWithoutHistory(this, HomeActivity.class);

        }
    }
}
