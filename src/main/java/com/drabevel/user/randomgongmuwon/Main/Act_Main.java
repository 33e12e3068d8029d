/*
 * Hosts the main screen: a toolbar, a navigation drawer whose header and menu follow the Firebase
 * sign-in state, and one frame whose fragment is swapped by switchFragment. currentTag records
 * which fragment is shown and decides whether onStart may reset the frame to home. onCreate wires
 * the drawer and obtains the shared singletons. onStart signs in anonymously when nobody is signed
 * in, then fills the header. Drawer items either swap fragments or open other activities,
 * including the billing screen. A BillingManager is rebuilt on each resume with an empty purchase
 * callback.
 */
package com.drabevel.user.randomgongmuwon.Main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.billing.AccountFragment;
import app.billing.BillingManager;
import app.billing.HomeFragment;
import app.billing.PurchaseCallback;
import app.feed.FeedDatabase;
import app.text3.AppUtils;
import app.text3.PrefsManager;
import app.ui.NoteFragment;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.ServerValue;
import com.drabevel.user.randomgongmuwon.First.Act_First;
import com.drabevel.user.randomgongmuwon.R;

public class Act_Main extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private NavigationView navigationView;
    private TextView titleView;
    private TextView subtitleView;
    public FirebaseAuth auth;
    public FirebaseAnalytics analytics;
    /**
     * Tag of the fragment last placed in the frame; it stays empty until switchFragment runs or a
     * restored fragment supplies its tag.
     */
    public String currentTag = "";
    public BillingManager billingHelper;

    // Switch fragment helper: allows replacing the main content and setting current tag
    public void switchFragment(Fragment fragment, String tag) {
        // Every fragment except home is put on the back stack. Example: home, then account, then
        // Back pops back to home, while home itself is never a back-stack entry.
        this.currentTag = tag;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.act_main_frame, fragment, tag);
        if (!tag.equals("home")) ft.addToBackStack(null);
        ft.commit();
    }

    // Set header texts & menu
    public void setHeader(String title, String subtitle, int menuRes) {
        // The drawer menu is cleared and reinflated on each call, so anonymous users get
        // act_main_navi_none and members get act_main_navi_regular.
        titleView.setText(title);
        subtitleView.setText(subtitle);
        navigationView.getMenu().clear();
        navigationView.inflateMenu(menuRes);
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Each branch falls through to closing the drawer, and returning true marks the tapped
        // item as handled.
        if (item.getItemId() == R.id.nav_info) {
            switchFragment(new AccountFragment(), "account");
        } else if (item.getItemId() == R.id.nav_home) {
            switchFragment(new HomeFragment(), "home");
        } else if (item.getItemId() == R.id.nav_purchase_master) {
            // The ticket counts as bought when the stored string contains "brain_note_ticket",
            // which Act_Billing writes after a purchase; the default "not_purchased" does not
            // contain it.
            boolean isPurchased = PrefsManager.requireInstance().getString("brain_note_ticket", "not_purchased").contains("brain_note_ticket");
            if(isPurchased){
                Toast.makeText(getApplicationContext(), "이미 구매한 상품입니다.", Toast.LENGTH_LONG).show();
            }else{
                // The billing screen opens only while a network connection is reported.
                if(AppUtils.isNetworkConnected(this)){
                    Intent intent = new Intent(getApplicationContext(), Act_Billing.class);
                    startActivity(intent);
                }else{
                    Toast.makeText(getApplicationContext(), "인터넷 연결이 필요합니다.", Toast.LENGTH_LONG).show();
                }
            }
        } else if (item.getItemId() == R.id.nav_repair) {
            switchFragment(new NoteFragment(), "note");
        } else if (item.getItemId() == R.id.nav_update) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(intent);
        } else if (item.getItemId() == R.id.nav_sign) {
            startActivity(new Intent(this, Act_First.class));
        }
        ((DrawerLayout) findViewById(R.id.act_main_drawer)).closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Otherwise, if no fragment tagged home exists, it shows
        // home instead of leaving. Only with home present does it fall to the default handling,
        // which pops the back stack or finishes.
        DrawerLayout drawer = findViewById(R.id.act_main_drawer);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // If the home fragment is not present, show it
            if (getSupportFragmentManager().findFragmentByTag("home") == null) {
                switchFragment(new HomeFragment(), "home");
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_act_main);

        // A recreated activity keeps the screen its fragment manager restored.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.act_main_frame);
        // Taking the restored fragment's tag stops onStart from replacing a restored account or
        // note screen with home.
        if (restored != null) currentTag = restored.getTag();

        Toolbar toolbar = findViewById(R.id.act_main_toolbar);
        setSupportActionBar(toolbar);
        ((TextView) findViewById(R.id.act_main_title)).setText(getResources().getString(R.string.app_name));

        // Both singletons are obtained with this activity before onStart and the drawer handlers
        // call PrefsManager.requireInstance.
        PrefsManager.getInstance(this);
        FeedDatabase.getInstance(this);

        auth = FirebaseAuth.getInstance();
        analytics = FirebaseAnalytics.getInstance(this);

        // Drawer / navigation
        DrawerLayout drawer = findViewById(R.id.act_main_drawer);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.act_main_navi);
        navigationView.setNavigationItemSelectedListener(this);

        View headerView = navigationView.getHeaderView(0);
        ImageView navHeaderImageView = headerView.findViewById(R.id.navigation_header_image);
        com.bumptech.glide.Glide.with(this)
                .load(ResourcesCompat.getDrawable(getResources(), R.drawable.brain, null))
                .into(navHeaderImageView);

        // Header text views are looked up once here; setHeader writes into them later.
        titleView = headerView.findViewById(R.id.navigation_header_title);
        subtitleView = headerView.findViewById(R.id.navigation_header_subtitle);

        // do not set base fragment here; it will be set in onStart where auth state is known

        ImageButton advertiseButton = findViewById(R.id.act_main_ad_btn);
        advertiseButton.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new BillingManager is made on every resume; its purchase callback does nothing in this
        // activity.
        billingHelper = new BillingManager(this, new PurchaseCallback() {
            @Override
            public void onPurchased(Purchase purchase) {
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        FirebaseUser user = auth.getCurrentUser();
        // With no user, home and the anonymous header are shown at once while anonymous sign-in
        // runs in the background. The header is not refreshed when that call completes, only on a
        // later onStart.
        if(user == null ) {
            switchFragment(new HomeFragment(), "home");

            setHeader( getResources().getString(R.string.anonymous), getResources().getString(R.string.anonymous_message), R.menu.act_main_navi_none);
            navigationView.setCheckedItem(R.id.nav_home);

            auth.signInAnonymously().addOnCompleteListener(new OnCompleteListener<AuthResult>(){
                @Override
                public void onComplete(@NonNull Task<AuthResult> task) {
                    if (task.isSuccessful()) {
                        Toast.makeText(getApplicationContext(), "비회원으로 시작합니다.", Toast.LENGTH_LONG).show();

                        // If sign-in succeeded but no current user is available, reserve_null
                        // defers storing the uid to a later onStart. Otherwise the uid is stored,
                        // and the first-login time is written under users/uid/pr/log/first as a
                        // server timestamp.
                        FirebaseUser user = auth.getCurrentUser();
                        if(user == null) {
                            PrefsManager.requireInstance().putBoolean("reserve_null", true);
                        }else{
                            String uid = user.getUid();

                            PrefsManager.requireInstance().putString("uid", uid);
                            com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child("users").child(uid).child("pr").child("log").child("first").setValue(ServerValue.TIMESTAMP);
                        }

                    }else if(task.getException() != null){
                        Toast.makeText(getApplicationContext(), "오류 발생 : "+task.getException().toString(), Toast.LENGTH_LONG).show();
                    }else {
                        Toast.makeText(getApplicationContext(), "오류 발생 : exception null anonymous", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            // Header choice, checked in order: anonymous users; members missing email or display
            // name get a generic welcome; an empty display name shows the email as subtitle;
            // otherwise the name and email.
            if(user.isAnonymous()) {
                setHeader( getResources().getString(R.string.anonymous), getResources().getString(R.string.anonymous_message), R.menu.act_main_navi_none);
            } else if(user.getEmail() == null || user.getDisplayName() == null){
                setHeader( "회원", "환영합니다.", R.menu.act_main_navi_regular);
            }else if(user.getDisplayName().equals("")) {
                setHeader( "회원", user.getEmail(), R.menu.act_main_navi_regular);
            }else{
                setHeader( user.getDisplayName(), user.getEmail(), R.menu.act_main_navi_regular);
            }

            // Completes the step deferred by the anonymous sign-in: it stores the uid and, when
            // known, the nickname, then clears the flag so this runs once.
            if(PrefsManager.requireInstance().getBoolean("reserve_null")){
                PrefsManager.requireInstance().putString("uid", user.getUid());
                if(user.getDisplayName() != null)PrefsManager.requireInstance().putString("nick", user.getDisplayName());
                PrefsManager.requireInstance().putBoolean("reserve_null", false);
            }

            // Only an empty or home tag resets the frame to a fresh HomeFragment. Example: after
            // rotation on the note screen, currentTag is "note" and nothing is replaced.
            if (currentTag.equals("") || currentTag.equals("home")) {
                switchFragment(new HomeFragment(), "home");
            }

            if (currentTag.equals("home")) {
                navigationView.setCheckedItem(R.id.nav_home);
            }
        }
    }


}
