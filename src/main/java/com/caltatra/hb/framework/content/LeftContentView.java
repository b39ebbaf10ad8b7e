/*
 * Shows one workflow's pending items as a pull-to-refresh, load-more list, with the workflow
 * picked by the constructor's type. getTitle maps that type to a title and, as a side effect, to
 * the flowId that the search button later sends. fillContentView builds the layout and the adapter
 * and starts loading through a LeftContentUtil built with this view. toUI takes the raw response
 * bytes, parses rows, appends them to listAllData (which the adapter reads) and records the page
 * total that onLoadMore passes back. onRefresh flags the next parsed response to replace the list
 * rather than extend it.
 */
package com.caltatra.hb.framework.content;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltatra.hb.AgencyDetailActivity;
import com.caltatra.hb.R;
import com.caltatra.hb.SearchActivity;
import com.caltatra.hb.StrGroup;
import com.caltatra.hb.entity.agency.AgencyEntity;
import com.caltatra.hb.framework.ContentManager;
import com.caltatra.hb.net.LinkListener;
import com.caltatra.hb.util.DateUtil;
import com.caltatra.hb.util.DownLoadImage;
import com.caltatra.hb.util.JsonFlow;
import com.caltatra.hb.util.LeftContentUtil;
import com.caltatra.hb.widget.CircularImage;
import com.caltatra.hb.widget.XListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class LeftContentView extends AbsContentView implements
        XListView.IXListViewListener, LinkListener, AdapterView.OnItemClickListener {
    private XListView listView;
    /**
     * Holds only the most recently parsed page; displayPager reads the page total from it.
     */
    private List<AgencyEntity> listData;
    /**
     * All rows shown so far. The adapter reads this same list object, so appending to it and then
     * notifying updates the screen.
     */
    private List<AgencyEntity> listAllData;
    private LeftContentAdapter adapter;
    private View relativeLayout;
    private Context context;

    /**
     * Sent to SearchActivity as the "type" extra, while the real content type goes as "mtype".
     */
    final static private int LEFT_TAG = 1;
    private int type;
    /**
     * Set only inside getTitle. It stays 0 if getTitle never ran with a context or the type
     * matched no branch.
     */
    private int flowId;
    private final int ICON_SIZE=45;
    private LeftContentUtil mUtils;
    /**
     * Stays -1 until a page with rows arrives, and fillContentView resets it to -1.
     */
    private int totalPager = -1;
    private boolean REFRESH_TAG=false;// 首次为false, 刷新为true.

    private Button btn_leftcontent_search_link;

    public boolean STATUS;
    private RelativeLayout relative_is_display;

    public LeftContentView(int mtype) {
        this.type = mtype;
    }

    @Override
    public boolean shouldShowHeader() {
        return true;
    }

    @Override
    public boolean shouldLeftButton() {
        return true;
    }

    @Override
    public boolean shouldRightButton() {
        return true;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getTitle(Context context) {
        // Returns null when context is null, and flowId is then left untouched. The search button
        // sends flowId, so getTitle must run with a context before a search starts.
        String title = null;
        if (context != null) {
            // Each type maps to a fixed slot of StrGroup.left_flowId, and the slots do not follow
            // the type order (TYPE_DISPATCH_MESSAGE_ADMIN uses slot 1, TYPE_INCOMING_MANAGE_ADMIN uses
            // slot 0); any type not listed gets the error title and leaves flowId unchanged.
            if (type == ContentManager.TYPE_DISPATCH_MESSAGE_ADMIN) {
                flowId = StrGroup.left_flowId[StrGroup.FLOWID_ADMIN_DISPATH_MANAGE];
                title = context.getResources().getString(
                        R.string.dispatch_manage_admin);
            } else if (type == ContentManager.TYPE_DISPATCH_MESSAGE_MASS) {
                flowId = StrGroup.left_flowId[StrGroup.FLOWID_MASS_DISPATH_MANAGE];
                title = context.getResources().getString(
                        R.string.dispatch_manage_mass);
            } else if (type == ContentManager.TYPE_CONTRACT_EXAMINE) {
                flowId = StrGroup.left_flowId[StrGroup.FLOWID_CONRACT_APPROVE];
                title = context.getResources().getString(R.string.order_out);
            } else if (type == ContentManager.TYPE_INTERNAL_REPORT) {
                flowId = StrGroup.left_flowId[StrGroup.FLOWID_IN_REPORT];
                title = context.getResources().getString(R.string.in_report);
            } else if (type == ContentManager.TYPE_INSTITUTION_REVIEW) {
                flowId = StrGroup.left_flowId[StrGroup.FLOWID_RULE_REVIEW];
                title = context.getResources().getString(R.string.order_in);
            } else if (type == ContentManager.TYPE_INCOMING_MANAGE_ADMIN) {
                flowId = StrGroup.left_flowId[StrGroup.FLOWID_ADMIN_INCOMING_MANAGE];
                title = context.getResources().getString(
                        R.string.dispatch_incoming_admin);
            } else if (type == ContentManager.TYPE_INCOMING_MANAGE_MASS) {
                flowId = StrGroup.left_flowId[StrGroup.FLOWID_MASS_INCOMING_MANAGE];
                title = context.getResources().getString(
                        R.string.dispatch_incoming_mass);
            } else if (type == ContentManager.TYPE_PURCHASE_APPLICATION) {
                flowId = StrGroup.left_flowId[StrGroup.FLOWID_PURCHASE_APPLICATION];
                title = context.getResources().getString(
                        R.string.purchaseApplication);
            } else if (type == ContentManager.TYPE_ENQUIRY_RECORDERS) {
                flowId = StrGroup.left_flowId[StrGroup.FLOWID_ENQUIRY_RECORDERS];
                title = context.getResources().getString(
                        R.string.enquiryRecorders);
            } else if (type == ContentManager.TYPE_PURCHASE_REQUISITION) {
                flowId = StrGroup.left_flowId[StrGroup.FLOWID_PURCHASE_REQUISITION];
                title = context.getResources().getString(
                        R.string.purchaseRequisition);
            } else if (type == ContentManager.TYPE_BUSINESS_TRIPAPPLICATION) {
                flowId = StrGroup.left_flowId[StrGroup.FLOWID_BUSINESS_TRIPAPPLICATION];
                title = context.getResources().getString(
                        R.string.businessTripApplication);
            } else if (type == ContentManager.TYPE_PAYMENT_APPLICATION) {
                flowId = StrGroup.left_flowId[StrGroup.FLOWID_PAYMENT_APPLICATION];
                title = context.getResources().getString(
                        R.string.paymentApplication);
            } else if (type == ContentManager.TYPE_MEETING_SUMMARY) {
                flowId = StrGroup.left_flowId[StrGroup.FLOWID_MEETING_SUMMARY];
                title = context.getResources().getString(
                        R.string.meetingSummary);
            }
            else if (type==ContentManager.TYPE_SALE_CONTRACT){
                flowId = StrGroup.left_flowId[StrGroup.FLOWID_SALE_CONTRACT];
                title = context.getResources().getString(
                        R.string.saleContract);
            }else if (type==ContentManager.TYPE_TECHNOLOGY_TRAIN){
                flowId = StrGroup.left_flowId[StrGroup.FLOWID_TECHNOLOGY_TRAIN];
                title = context.getResources().getString(
                        R.string.technologyTrain);
            }else if (type==ContentManager.TYPE_UNTECHNOLOGY_TRAIN){
                flowId = StrGroup.left_flowId[StrGroup.FLOWID_UNTECHNOLOGY_TRAIN];
                title = context.getResources().getString(
                        R.string.unTechnologyTrain);
            }
            else {
                title = context.getResources().getString(R.string.error_page);
            }
        }

        return title;
    }

    @Override
    public Drawable getBackgroud() {
        return null;
    }

    @Override
    public Drawable getHeadBackgroud(Context context) {
        return null;
    }

    @Override
    public void onResume() {
        // The click handler hides this button when the search screen opens, so returning shows it
        // again. The null check covers an onResume that comes before fillContentView.
        if (btn_leftcontent_search_link != null) {
            btn_leftcontent_search_link.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void fillContentView(LinearLayout parent) {
        if (parent != null) {
            // Resetting here makes a repeated fill start from empty lists and page count -1, and
            // the new adapter is built on the new listAllData.
            totalPager=-1;
            listData = new ArrayList<>();
            listAllData=new ArrayList<>();
            context = parent.getContext();

            parent.setBackgroundResource(R.drawable.list_background_shape);

            // Inflated without a parent and then added to parent by hand, so the layout's own root
            // layout params are not applied.
            relativeLayout = LayoutInflater.from(context).inflate(
                    R.layout.agency_activity_for_left_content, null);
            relative_is_display=(RelativeLayout)relativeLayout.findViewById(R.id.relative_is_display);
            parent.addView(relativeLayout);
            initViews();
            // 首次调入数据
            listAllData.clear();
            loadData();
        }
    }

    private void loadData() {
        Log.i("LeftContentView", "loadData:type:" + type);
        // A new LeftContentUtil is made on every load, including each refresh, so onLoadMore
        // always calls the latest one.
        mUtils = new LeftContentUtil(this, type);
        listView.startLoadMore();
    }

    private void initViews() {
        listView = (XListView) relativeLayout.findViewById(R.id.xlistview_agency_leftcontent);
        btn_leftcontent_search_link = (Button) relativeLayout.findViewById(R.id.btn_leftcontent_search_link);

        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);

        // The adapter is given listAllData itself, which is why toUI only appends to that list and
        // then notifies.
        adapter = new LeftContentAdapter(listAllData);
        listView.setAdapter(adapter);

        bindListener();
    }

    private void bindListener() {
        btn_leftcontent_search_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(context, SearchActivity.class);
                // flowId comes from getTitle, so the search screen gets 0 if getTitle has not set
                // it.
                intent.putExtra("search_id", flowId);
                intent.putExtra("type", LEFT_TAG);
                intent.putExtra("mtype", type);
                context.startActivity(intent);

                // Hidden while the search screen is open; onResume makes it visible again.
                btn_leftcontent_search_link.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean shouldHeadGone() {
        return false;
    }

    /**
     * Caches a row's four child views in the convert view's tag, so recycled rows skip
     * findViewById.
     */
    class ViewHolder {
        TextView txt_title;
        TextView txt_updateTime;
        TextView txt_applicant;
        CircularImage item_icon;
    }

    private class LeftContentAdapter extends BaseAdapter {
        private List<AgencyEntity> mlist = null;

        private LeftContentAdapter(List<AgencyEntity> list) {

            // A null list is replaced by an empty one, so getCount never fails on null.
            if (list != null) {
                this.mlist = list;
            } else {
                mlist = new ArrayList<AgencyEntity>();
            }
        }

        @Override
        public int getCount() {
            return mlist.size();
        }

        @Override
        public Object getItem(int position) {
            return mlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        /**
         * toUI passes listAllData itself, so mlist usually stays the same object. The notify goes
         * through the outer adapter field, which points to this instance.
         */
        public void updateListView(List<AgencyEntity> list) {
            this.mlist = list;
            adapter.notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Read before the recycle branch, so position must lie within mlist.
            AgencyEntity aEntity = mlist.get(position);
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_agency_for_left_list_content, null);

                viewHolder.txt_title = (TextView) convertView
                        .findViewById(R.id.tv_item_title);
                viewHolder.txt_updateTime = (TextView) convertView
                        .findViewById(R.id.tv_create_time);
                viewHolder.txt_applicant = (TextView) convertView
                        .findViewById(R.id.tv_applicant);
                viewHolder.item_icon=(CircularImage)convertView.findViewById(R.id.item_flow_icon);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.txt_title.setText(aEntity.getInstanceTitle());
            viewHolder.txt_updateTime.setText(aEntity.getUpdateTime());
            viewHolder.txt_applicant.setText(aEntity.getApplicant());
            String icon_url=aEntity.getPersonIconUrl();
            // Every bind, including on a recycled row, requests the applicant icon at a 45 by 45
            // size, so a reused row is not left showing the previous row's icon.
            DownLoadImage.getInstance().displayImage(icon_url, viewHolder.item_icon, ICON_SIZE, ICON_SIZE);

            return convertView;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // List positions run one above adapter rows. With 3 rows, positions 1 to 3 are accepted
        // and read rows 0 to 2; position 0 or 4 does nothing.
        if (position > 0 && position <= adapter.getCount()) {
            AgencyEntity agencyEntity = (AgencyEntity) adapter.getItem(position - 1);

            Intent intent = new Intent();
            intent.setClass(context, AgencyDetailActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("instanceId", agencyEntity.getInstanceId());
            intent.putExtra("info_title", agencyEntity.getInstanceTitle());
            intent.putExtra("startDate", agencyEntity.getStartData());
            intent.putExtra("info_personName", agencyEntity.getPersonName());

            context.startActivity(intent);
        }
    }

    @Override
    public void toUI(byte[] data) {
        String str = null;
        if (data != null) {
            try {
                // UTF-8 is a charset every Java platform must support, so the catch below is not
                // expected to run.
                str = new String(data, "UTF-8");
                if (TextUtils.isEmpty(str)) {
                    // The list, the empty notice and totalPager all stay as they were.
                    onLoad();
                } else {
                    listData = JsonFlow.JsonData(str, context);
                    if(REFRESH_TAG){//刷新会先清空列表
                        // The flag is cleared only here, after a non-empty body is parsed. A null
                        // or empty response leaves it set, so the next parsed page still replaces
                        // the list.
                        listAllData.clear();
                        adapter.notifyDataSetChanged();
                        REFRESH_TAG=false;
                    }
                    if (listData != null && listData.size() > 0&&adapter!=null) {
                        if(listAllData!=null){
                            // New rows go after the existing ones, so load-more pages build up in
                            // order.
                            listAllData.addAll(listData);
                            adapter.updateListView(listAllData);
                        }
                        listView.setVisibility(View.VISIBLE);
                        relative_is_display.setVisibility(View.GONE);
                        onLoad();
                    } else {
                        // The empty notice stands only for a list with no rows at all.
                        if (listAllData.isEmpty()) {
                            listView.setVisibility(View.INVISIBLE);
                            relative_is_display.setVisibility(View.VISIBLE);
                        }
                        onLoad();
                    }
                    // Runs after both branches. A page with no rows leaves the previous totalPager
                    // in place.
                    displayPager();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            onLoad();
            showNetworkErrorDialog(context);
        }
    }

    private void displayPager(){
        // Reads the total from the first row of the latest page only. For example, if that row's
        // getTotal gives 4, totalPager becomes 4.
        if (listData != null && listData.size() > 0){ // 从listData获取总页码
            totalPager = listData.get(0).getTotal();
        }
    }

    /**
     * Stops both the refresh and load-more indicators, whichever one was running, and stamps the
     * current time as the last refresh time.
     */
    protected void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(DateUtil.getCurrentTime());
    }

    @Override
    public void onRefresh() {
        // Must be set before loadData, so the next parsed response clears listAllData before
        // appending.
        REFRESH_TAG=true;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // mUtils is null until fillContentView has run. totalPager is still -1 if no page with
        // rows has arrived yet.
        if (mUtils != null) {
            mUtils.loadNextPage(context, totalPager);
        }
    }

    @Override
    public boolean shouldBottomButtonGone() {
        return false;
    }

    @Override
    public void onDestory() {

    }
}
