/*
 * Search screen that keeps a local search history, shows recent entries in a grid and, when a
 * search runs, shows a two-tab pager of results. searchHistory holds entries read from
 * SearchHistoryStore, either all of them or the store's filter for the current text.
 * refreshRecentRecords copies up to eight entries from its end, reversed, into displayRecords,
 * which backs the grid. updateRecordsVisibility then chooses between the history panel and the
 * results pager. A keyboard search or a tap on a history entry calls showSearchResults, which
 * hides the keyboard and installs a new pager adapter that builds both result fragments for that
 * keyword.
 */
package yk.videochat.activity.search;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Arrays;

import yk.videochat.adapter.SearchRecordAdapter;
import yk.videochat.adapter.TabPagerAdapter;
import yk.videochat.base.BaseActivity;
import yk.videochat.fragment.SearchMultipleFragment;
import yk.videochat.fragment.SearchPeopleFragment;
import yk.videochat.localdb.SearchHistoryStore;
import yk.videochat.pk.R;
import app.videochat.utils.UserUtils;

/**
 * Serves as the click listener for the delete icon and as the fragment provider passed to
 * TabPagerAdapter.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener,TabPagerAdapter.FragmentProvider{

    @BindView(R.id.input_search_content_et)
    EditText searchContentEt;
    @BindView(R.id.search_content_cancel_tv)
    TextView searchContentCancelTv;
    @BindView(R.id.search_content_show_ll)
    LinearLayout searchRecordsLl;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.vp_searchContent)
    ViewPager vpSearchContent;
    @BindView(R.id.ll_vpcontent)
    LinearLayout llVpcontent;

    /**
     * Searches the store does not yet hold are appended at the end, which refreshRecentRecords
     * treats as the newest position.
     */
    private ArrayList<String> searchHistory;
    /**
     * Holds at most eight entries taken from the end of searchHistory in reverse order; this same
     * list object goes to the grid adapter and is refilled in place, each refill followed by
     * notifyDataSetChanged.
     */
    private ArrayList<String> displayRecords;
    private SearchRecordAdapter recordsAdapter;
    private View recordsView;
    private GridView recordsGrid;
    private ImageView deleteIcon;
    private SearchHistoryStore searchHistoryStore;
    private TabPagerAdapter resultPagerAdapter;
    /**
     * Latest text of the search box, set on every edit and every editor action; getFragment reads
     * it.
     */
    private String keyword;
    /**
     * Result fragments most recently created by the pager; they are reassigned each time a page is
     * built.
     */
    private SearchMultipleFragment compositeFragment;
    private SearchPeopleFragment peopleFragment;
    private android.support.v4.app.FragmentStatePagerAdapter fragmentPagerAdapter;

    @Override
    public void initPresenter() {
        // displayRecords is created here and setupRecordsList hands it to the adapter, so this
        // hook has to run before initView.
        searchHistoryStore = new SearchHistoryStore(SearchActivity.this);
        displayRecords = new ArrayList<>();
        searchHistory = new ArrayList<>();
        searchHistory.addAll(searchHistoryStore.getHistory());

        refreshRecentRecords();
        updateRecordsVisibility();
    }

    @Override
    public void initView() {
        // Order matters: inflation provides recordsGrid and deleteIcon, the adapter needs
        // recordsGrid, and the listeners need deleteIcon, recordsGrid and recordsAdapter.
        initRecordViews();
        setupRecordsList();
        setupListeners();
        searchRecordsLl = (LinearLayout) findViewById(R.id.search_content_show_ll);
        searchContentEt = (EditText) findViewById(R.id.input_search_content_et);
        // Puts the inflated records layout, with its grid and delete icon, inside the history
        // panel.
        searchRecordsLl.addView(recordsView);
    }

    @OnClick({R.id.input_search_content_et, R.id.search_content_cancel_tv})
    public void onViewClicked(View view) {
        view.getId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    private void initRecordViews() {
        recordsView = LayoutInflater.from(this).inflate(R.layout.search_records_list_layout,null);
        recordsGrid = (GridView) recordsView.findViewById(R.id.search_records_lv);
        deleteIcon = (ImageView) recordsView.findViewById(R.id.iv_delete);
    }

    private void setupRecordsList() {
        recordsAdapter = new SearchRecordAdapter(this,displayRecords);
        recordsGrid.setAdapter(recordsAdapter);
    }

    private void setupListeners() {
        deleteIcon.setOnClickListener(this);
        searchContentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // keyword is captured for every editor action, but only the search action acts on
                // it.
                keyword = searchContentEt.getText().toString();
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchContentEt.getText().toString().length() > 0) {
                        String text = searchContentEt.getText().toString();
                        // Text already held by the store is not appended in memory again; the
                        // store is asked to save the text either way.
                        if (!searchHistoryStore.contains(text)) {
                            searchHistory.add(text);
                        }
                        searchHistoryStore.save(text);
                        // updateRecordsVisibility may show the history panel here, so the two
                        // visibility lines after it must stay after this call to force the results
                        // pager into view.
                        refreshRecentRecords();
                        updateRecordsVisibility();
                        recordsAdapter.notifyDataSetChanged();
                        searchRecordsLl.setVisibility(View.GONE);
                        llVpcontent.setVisibility(View.VISIBLE);

                        showSearchResults(keyword);
                    } else {
                        Toast.makeText(SearchActivity.this, getResources().getString(R.string.content_null), Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning false leaves the event unconsumed, so the default handling for the
                // action still runs.
                return false;
            }
        });
        searchContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = searchContentEt.getText().toString();
                keyword = searchContentEt.getText().toString();
                // Each edit replaces the in-memory history with the store's matches for the
                // current text, so the grid follows the typing; what counts as a match is decided
                // by SearchHistoryStore.filter.
                searchHistory.clear();
                searchHistory.addAll(searchHistoryStore.filter(text));
                refreshRecentRecords();
                updateRecordsVisibility();
                recordsAdapter.notifyDataSetChanged();
            }
        });

        recordsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("searchRecordsList==",displayRecords.size()+"");
                searchRecordsLl.setVisibility(View.GONE);
                llVpcontent.setVisibility(View.VISIBLE);
                // position indexes displayRecords because the grid adapter was built over that
                // list; the tapped entry is passed straight to showSearchResults and the keyword
                // field is left unchanged.
                showSearchResults(displayRecords.get(position));
            }
        });

    }

    private void showSearchResults(final String keyword) {
        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's state, with 0 as the show flags and HIDE_NOT_ALWAYS
        // as the hide flags.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        resultPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),2,Arrays.asList(getResources().getString(R.string.composite),getResources().getString(R.string.user)),this);
        // The tabs follow vpSearchContent, and their labels come from getPageTitle of the adapter
        // set below.
        tabLayout.setupWithViewPager(vpSearchContent);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // A new adapter is built for each search, so both pages are recreated using the keyword
        // parameter of this call, not the keyword field.
        fragmentPagerAdapter = new android.support.v4.app.FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Passes -1 as the id when UserUtils returns no user.
                int id  = UserUtils.getUser(mContext) == null ? -1 : UserUtils.getUser(mContext).getId();
                // Position 0 is the composite tab; every other position, and with getCount 2 that
                // is only 1, gives the people tab.
                if (position == 0){
                    compositeFragment = SearchMultipleFragment.newInstance(keyword,id);
                    return  compositeFragment;
                }
                peopleFragment = SearchPeopleFragment.newInstance(keyword,id);
                return peopleFragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                if (position == 0){
                    return getResources().getString(R.string.composite);
                }
                return getResources().getString(R.string.user);
            }

            @Override
            public int getCount() {
                return 2;
            }
        };
        vpSearchContent.setAdapter(fragmentPagerAdapter);
    }

    private void updateRecordsVisibility() {
        // With no records the history panel is hidden and the pager's visibility stays as it was;
        // with records the history panel replaces the pager.
        if (displayRecords.size() == 0){
            searchRecordsLl.setVisibility(View.GONE);
        }else {
            searchRecordsLl.setVisibility(View.VISIBLE);
            llVpcontent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_delete){
            // Clears the history both in memory and in the store, then empties the grid and hides
            // its panel; the pager's visibility is not changed.
            searchHistory.clear();
            refreshRecentRecords();
            searchHistoryStore.clear();
            recordsAdapter.notifyDataSetChanged();
            searchRecordsLl.setVisibility(View.GONE);
        }
    }


    private void refreshRecentRecords() {
        displayRecords.clear();

        // Example: with 10 entries at indexes 0 to 9 the else branch walks i from 9 down to 2 and
        // adds 8 entries, newest first; with 3 entries this branch adds indexes 2, 1 and 0.
        if (searchHistory.size() <= 8) {
            for (int i = searchHistory.size() - 1; i >= 0; i--) {
                displayRecords.add(searchHistory.get(i));
            }
            Log.e("listsize==",displayRecords.size()+"");
        } else {
            for (int i = searchHistory.size() - 1; i >= searchHistory.size() - 8; i--) {
                displayRecords.add(searchHistory.get(i));
            }
        }
    }

    @OnClick(R.id.search_content_cancel_tv)
    public void onViewClicked() {
        SearchActivity.this.finish();
    }

    @Override
    public Fragment getFragment(int position) {
        if (position == 0){
            Log.e("searchdata===",keyword);
            compositeFragment = SearchMultipleFragment.newInstance(keyword,UserUtils.getUser(mContext).getId());
            return compositeFragment;
        }
        peopleFragment = SearchPeopleFragment.newInstance(keyword,UserUtils.getUser(mContext).getId());
        return peopleFragment;
    }
}
