/*
 * Hosts four tabs in R.id.container. Each index in TAB_IDS matches a case in newTabFragment and
 * the fragment tag "tab_<index>". selectTab adds or shows the chosen fragment, hides the others
 * and recolours the tab labels in one transaction. onCreate and onNewIntent pick the tab from
 * "tab_index", and a click either switches tabs or tells the current fragment that it was
 * reselected.
 */
package com.galtetia.xingzuoquan.display.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.galtetia.xingzuoquan.R;
import com.galtetia.xingzuoquan.display.fragment.ExploreFragment;
import com.galtetia.xingzuoquan.display.fragment.HomeFragment;
import com.galtetia.xingzuoquan.display.fragment.MessageFragment;
import com.galtetia.xingzuoquan.display.fragment.UserFragment;
import com.galtetia.xingzuoquan.display.listener.OnTabReselectListener;

/**
 * 主页面：首页、探索、消息、我的四个标签。
 * The "tab_index" extra picks the tab; tapping the current tab again calls its onTabReselect.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_explore, R.id.tab_message, R.id.tab_me};

    private final TextView[] tabs = new TextView[TAB_IDS.length];
    /**
     * -1 matches no tab, so the first selectTab call always proceeds.
     */
    private int currentIndex = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int i = 0; i < TAB_IDS.length; i++) {
            tabs[i] = findViewById(TAB_IDS[i]);
            tabs[i].setOnClickListener(this);
        }
        selectTab(getIntent().getIntExtra("tab_index", 0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored, so later getIntent() calls see the new extras.
        setIntent(intent);
        selectTab(intent.getIntExtra("tab_index", 0));
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (v.getId() == TAB_IDS[i]) {
                if (i == currentIndex) {
                    ((OnTabReselectListener) getSupportFragmentManager().findFragmentByTag("tab_" + i)).onTabReselect();
                } else {
                    selectTab(i);
                }
            }
        }
    }

    /**
     * Each tab's fragment is added the first time it is shown, then only shown and hidden.
     */
    private void selectTab(int index) {
        // Selecting the current tab again changes nothing. An index outside 0 to 3 matches no tab,
        // so every fragment is hidden and every label is grey.
        if (index == currentIndex) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Looking fragments up by tag finds fragments the FragmentManager restored after
            // recreation, so they are shown rather than added a second time.
            Fragment fragment = fm.findFragmentByTag("tab_" + i);
            if (i == index) {
                if (fragment == null) {
                    ft.add(R.id.container, newTabFragment(i), "tab_" + i);
                } else {
                    ft.show(fragment);
                }
            } else if (fragment != null) {
                ft.hide(fragment);
            }
            tabs[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.colorPrimary : R.color.textSecondary));
        }
        // commitNow applies the transaction immediately, so the next findFragmentByTag, on a
        // reselect or another switch, already sees the added fragment.
        ft.commitNow();
        currentIndex = index;
    }

    private Fragment newTabFragment(int index) {
        switch (index) {
            case 1:
                return new ExploreFragment();
            case 2:
                return new MessageFragment();
            case 3:
                return new UserFragment();
            // Only index 0 reaches this branch, because selectTab calls this method only with the
            // index of an existing tab.
            default:
                return new HomeFragment();
        }
    }
}
