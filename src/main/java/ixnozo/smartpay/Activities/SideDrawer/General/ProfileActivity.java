/*
 * Shows the profile of the merchant user passed in as JSON, under four tabs: user, merchant,
 * terminal and account. Every field tab reuses the same six included rows, each holding a hint
 * label and a content value. setTabContent relabels, refills and shows or hides those rows for the
 * chosen title. The account tab instead hides the rows and shows a RecyclerView of accounts. The
 * tab strip is a horizontal RecyclerView whose adapter reports selections through a static
 * listener field; onCreate installs that listener and onDestroy removes it. setTabContent needs
 * merchantUser, merchant and all label and value views set up before it is called.
 */
package ixnozo.smartpay.Activities.SideDrawer.General;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapters.AccountAdapter;
import app.ui.adapters.TabHeaderAdapter;
import ui.sidedrawer.listeners.ProfileBackClickListener;
import ui.sidedrawer.listeners.ProfileHomeClickListener;
import ui.sidedrawer.listeners.ProfileTabSelectListener;

import ixnozo.smartpay.Entities.AccountProfile;
import ixnozo.smartpay.Entities.Merchant;
import ixnozo.smartpay.Entities.MerchantUser;
import ixnozo.smartpay.Entities.TabHeader;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class ProfileActivity extends AppCompatActivity

{
    /* Layout components */
    public Toolbar toolbar;
    public ImageButton backButton, homeButton;
    public TextView titleView, appNameView;
    public TextView firstNameValue, lastNameValue, nicValue, contactValue, statusValue, typeValue;
    public TextView firstNameLabel;
    public TextView nicLabel, lastNameLabel, statusLabel, typeLabel, contactNumberLabel;
    public AccountAdapter accountAdapter;
    public RecyclerView recyclerView, headerRecyclerView;

    /* UI Variables */
    public List<TabHeader> tabHeaders = new ArrayList<>();

    /* Adapters */
    public TabHeaderAdapter headerAdapter;
    /**
     * Replaced by a freshly loaded list each time the account tab is shown.
     */
    public List<AccountProfile> accounts = new ArrayList<>();

    /* Properties */
    public MerchantUser merchantUser;
    public Merchant merchant;
    public String currentActivity;
    public Gson gson = new Gson();
    /**
     * Raw user JSON from the object_string extra, kept after it is parsed.
     */
    public String objectString;
    /**
     * Kept so onDestroy can tell whether the adapter's static listener is still the one this
     * activity installed.
     */
    private ProfileTabSelectListener tabSelectListener;


    @Override
    public void onCreate(Bundle savedInstanceState)

    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        Intent intent = getIntent();

        currentActivity = intent.getStringExtra("current_activity");
        objectString = getIntent().getStringExtra("object_string");
        // The title and every tab read merchantUser, so object_string must hold valid user JSON.
        merchantUser = gson.fromJson(objectString, MerchantUser.class);
        // The merchant comes from shared preferences rather than the intent, and only the merchant
        // tab reads it.
        merchant = gson.fromJson(Utils.getObjectFromSharedPref(this, "merchant_string"), Merchant.class);
        headerRecyclerView = findViewById(R.id.headerRecycleView);
        recyclerView = findViewById(R.id.recycleView);

        toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.tvTitle);
        appNameView = findViewById(R.id.tvActionBarAppName);

        backButton = toolbar.findViewById(R.id.backBtn);
        homeButton = toolbar.findViewById(R.id.btnHome);

        // Every row layout uses the same child ids. Each label and value is therefore looked up
        // inside its own row; a lookup from the activity root would only find the first match.
        firstNameLabel = (TextView) findViewById(R.id.firstNameLayout).findViewById(R.id.text_dummy_hint);
        lastNameLabel = (TextView) findViewById(R.id.lastNameLayout).findViewById(R.id.text_dummy_hint);
        nicLabel = (TextView) findViewById(R.id.nicLayout).findViewById(R.id.text_dummy_hint);
        statusLabel = (TextView) findViewById(R.id.statusLayout).findViewById(R.id.text_dummy_hint);
        typeLabel = (TextView) findViewById(R.id.typeLayout).findViewById(R.id.text_dummy_hint);
        contactNumberLabel = (TextView) findViewById(R.id.contactNumberLayout).findViewById(R.id.text_dummy_hint);

        firstNameValue = (TextView) findViewById(R.id.firstNameLayout).findViewById(R.id.tvContent);
        lastNameValue = (TextView) findViewById(R.id.lastNameLayout).findViewById(R.id.tvContent);
        nicValue = (TextView) findViewById(R.id.nicLayout).findViewById(R.id.tvContent);
        statusValue = (TextView) findViewById(R.id.statusLayout).findViewById(R.id.tvContent);
        typeValue = (TextView) findViewById(R.id.typeLayout).findViewById(R.id.tvContent);
        contactValue = (TextView) findViewById(R.id.contactNumberLayout).findViewById(R.id.tvContent);


        // Unlike the other side-drawer screens, the large title shows the user id and the app-name
        // slot shows the screen name.
        titleView.setText(merchantUser.getMerchantUserId());
        appNameView.setText(currentActivity);

        backButton.setOnClickListener(new ProfileBackClickListener(this));
        homeButton.setOnClickListener(new ProfileHomeClickListener(this));

        // The user tab is filled before the headers exist. The first header is created selected so
        // that it matches.
        setTabContent("USER");
        tabHeaders.add(new TabHeader("USER", true));
        tabHeaders.add(new TabHeader("MERCHANT", false));
        tabHeaders.add(new TabHeader("TERMINAL", false));
        tabHeaders.add(new TabHeader("ACCOUNT", false));

        headerAdapter = new TabHeaderAdapter(tabHeaders, this, 3);

        headerRecyclerView.setAdapter(headerAdapter);
        // The manager is built vertical and then switched, so the header strip lays out
        // horizontally.
        LinearLayoutManager headerLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        headerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headerRecyclerView.setLayoutManager(headerLayoutManager);

        tabSelectListener = new ProfileTabSelectListener(this);
        // The listener sits in a static field of the adapter. It is therefore shared by every
        // TabHeaderAdapter and outlives this activity unless it is cleared.
        TabHeaderAdapter.listener = tabSelectListener;

    }

    @Override
    protected void onDestroy()

    {
        // Clear the listener only if it is still ours. A ProfileActivity created later may have
        // replaced it, and clearing that listener would stop its tabs from responding.
        if (TabHeaderAdapter.listener == tabSelectListener)
            TabHeaderAdapter.listener = null;
        super.onDestroy();
    }

    public final void setTabContent(String title)

    {
        // Reset to the field view first, so that leaving the account tab brings the rows back; the
        // account case reverses this.
        findViewById(R.id.fieldLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.recycleView).setVisibility(View.GONE);

        // Titles must match the header texts exactly. A title that matches no case gets only the
        // reset above, and the rows keep whatever the previous tab set.
        switch (title) {

            case "USER":
                // All six rows are shown again because the terminal tab may have hidden some of
                // them.
                findViewById(R.id.firstNameLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.lastNameLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.nicLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.contactNumberLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.statusLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.typeLayout).setVisibility(View.VISIBLE);

                firstNameLabel.setText(getResources().getString(R.string.first_name));
                lastNameLabel.setText(getResources().getString(R.string.last_name));
                nicLabel.setText(getResources().getString(R.string.nic));
                contactNumberLabel.setText(getResources().getString(R.string.mobilenumber));
                statusLabel.setText(getResources().getString(R.string.status));
                typeLabel.setText(getResources().getString(R.string.type));

                firstNameValue.setText(merchantUser.getFirstName());
                lastNameValue.setText(merchantUser.getLastName());
                nicValue.setText(merchantUser.getNic());
                contactValue.setText(merchantUser.getContact());
                statusValue.setText(merchantUser.getStatus());
                typeValue.setText(Utils.getUserType(merchantUser.getMerchantUserId()));
                break;

            case "MERCHANT":

                findViewById(R.id.firstNameLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.lastNameLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.nicLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.contactNumberLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.statusLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.typeLayout).setVisibility(View.VISIBLE);

                // The merchant tab reuses the user rows under new labels. The NIC row holds the
                // merchant id, the type row the name, the first-name row the contact, the
                // last-name row the city, and the contact row the district.
                nicLabel.setText(getResources().getString(R.string.merchant_id));
                statusLabel.setText(getResources().getString(R.string.status));
                typeLabel.setText(getResources().getString(R.string.merchant_name));
                firstNameLabel.setText(getResources().getString(R.string.merchant_contact_number));
                lastNameLabel.setText(getResources().getString(R.string.merchant_city));
                contactNumberLabel.setText(getResources().getString(R.string.merchant_district));

                nicValue.setText(merchant.getMerchantId());
                statusValue.setText(merchant.getStatus());
                typeValue.setText(merchant.getName());
                firstNameValue.setText(merchant.getContact());
                lastNameValue.setText(merchant.getCity());
                contactValue.setText(merchant.getDistrict());
                break;

            case "TERMINAL":

                // Only four rows apply to a terminal, so the last-name and contact rows are
                // hidden.
                findViewById(R.id.nicLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.statusLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.typeLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.firstNameLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.lastNameLayout).setVisibility(View.GONE);
                findViewById(R.id.contactNumberLayout).setVisibility(View.GONE);

                nicLabel.setText(getResources().getString(R.string.terminal_id));
                statusLabel.setText(getResources().getString(R.string.terminal_type));
                typeLabel.setText(getResources().getString(R.string.terminal_vendor));
                firstNameLabel.setText(getResources().getString(R.string.terminal_category));

                // A null terminal value hides its row instead of leaving the previous tab's text
                // showing. For example, a user with no vendor loses the type row while the other
                // three rows stay.
                if (merchantUser.getTerminalVendor() != null)
                    typeValue.setText(String.valueOf(merchantUser.getTerminalVendor()));
                else
                    findViewById(R.id.typeLayout).setVisibility(View.GONE);

                if (merchantUser.getTerminalType() != null)
                    statusValue.setText(String.valueOf(merchantUser.getTerminalType()));
                else
                    findViewById(R.id.statusLayout).setVisibility(View.GONE);

                if (merchantUser.getTerminalId() != null)
                    nicValue.setText(merchantUser.getTerminalId());
                else
                    findViewById(R.id.nicLayout).setVisibility(View.GONE);

                if (merchantUser.getTerminalCategory() != null)
                    firstNameValue.setText(merchantUser.getTerminalCategory());
                else
                    findViewById(R.id.firstNameLayout).setVisibility(View.GONE);

                break;

            case "ACCOUNT":

                // Swap the field block for the account list.
                findViewById(R.id.fieldLayout).setVisibility(View.GONE);
                findViewById(R.id.recycleView).setVisibility(View.VISIBLE);

                accounts = new ArrayList<>();
                // Accounts are reloaded from the merchant user on every visit, and a new adapter
                // and layout manager are attached each time.
                accounts = Utils.getMerchantAccountsFromAccountId(this, merchantUser);

                accountAdapter = new AccountAdapter(accounts, this);
                recyclerView.setAdapter(accountAdapter);

                LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                break;

        }

    }
}
