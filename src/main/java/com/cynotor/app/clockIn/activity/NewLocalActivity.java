/*
 * Activity for an out-of-office clock-in, built on the AMap SDK and ButterKnife. On create it
 * starts a single high-accuracy location fix. Each fix centres the map, drops a marker, stores
 * city and district, and searches for points of interest within 80 m. The results fill a list, and
 * the tapped entry's index in newPosition selects which one is submitted. A camera photo is
 * uploaded as request id 2, which sets imgUrl, and the clock-in button posts remark, image and
 * location as request id 0. The shared callbacks branch on that id, post EventBus events and
 * finish, while a handler rewrites the button label every second.
 */
package com.cynotor.app.clockIn.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.overlay.PoiOverlay;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.TakePhotoActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.clockIn.adapter.PoiSearchAdapter;
import com.cynotor.app.clockIn.model.newLocationBean;
import com.cynotor.app.eventbus.ClockDialog;
import com.cynotor.app.eventbus.CloseLocationPage;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.LiveVideoBean;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.CustomHelper;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.cynotor.app.view.RoundImageView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewLocalActivity extends TakePhotoActivity implements LocationSource, AMapLocationListener, AMap.OnCameraChangeListener, PoiSearch.OnPoiSearchListener, HttpReqCallBack {

    @BindView(R.id.ll_position)
    LinearLayout llposition;        //选择后
    @BindView(R.id.ll_map_list)
    LinearLayout llmaplist;        //选择前
    @BindView(R.id.tv_shou_position)
    TextView tvshouposition;    //修改后的位置
    @BindView(R.id.tv_remark)
    EditText tvremark;
    @BindView(R.id.iv_acmera)
    RoundImageView ivacmera;
    @BindView(R.id.bt_clockin)
    TextView btclockin;

    private TextView searchButton;
    private MapView mapView;
    private ListView mapList;
    private AMap aMap;
    /**
     * type, status and isOutSide are overwritten in submitLocation (3, 2, 0) just before sending,
     * so these initial values are never posted.
     */
    private int type = 1;
    private int status = 1;
    private int isOutSide = 0;  //是否外出
    private String city;
    private String area;
    private String deepType = "";
    private String keyWord = "";
    private LatLng latlng;
    private MyLoadProgressDialog myLoadProgressDialog;
    private MarkerOptions markerOption;
    private List<PoiItem> poiItems;// poi数据
    private PoiResult poiResult; // poi返回的结果
    private PoiOverlay poiOverlay;
    /**
     * Index into poiItems. It stays 0 until a list item is tapped, so without a tap the first
     * search result, also the one prefilled in tvshouposition, is submitted.
     */
    private int newPosition;

    private PoiSearchAdapter adapter;
    /**
     * Set once a list item is tapped; it gates the toolbar confirm and stops later search results
     * from overwriting the shown title.
     */
    private boolean select = false;
    private String flage = "0";
    private CustomHelper customHelper;
    private String imgUrl = "";

    /**
     * Main-thread handler that drives updateThread for the once-per-second clock label.
     */
    Handler handler = new Handler();
    private String DEFAULT_TIME_FORMAT = "HH:mm:ss";
    private String time;        //当前时间

    /**
     * NEW_TASK is added so the page can be started from a non-activity context; the flag string
     * travels under the extra key "0".
     */
    public static void start(Context context, String flage) {
        Intent intent = new Intent(context, NewLocalActivity.class);
        intent.putExtra("0", flage);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_new_local;
    }

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must be bound before init and initTitle touch them, and the MapView must receive
        // the saved state before getMap is used.
        ButterKnife.bind(this);
        flage = getIntent().getStringExtra("0");
        // Registers for CloseLocationPage; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        mContext = this;
        mapView = (MapView) findViewById(R.id.map_local);
        mapList = (ListView) findViewById(R.id.map_list);
        mapView.onCreate(savedInstanceState);
        customHelper = new CustomHelper();
        initTitle();
        init();
    }

    /**
     * Configures the title and notice views inherited from the base activity; the notice click
     * confirms the tapped address by swapping to the chosen-address panel, or asks the user to
     * pick one.
     */
    private void initTitle() {
        //titile
        txtTabTitle.setText("外勤打卡");
        tvNotice.setVisibility(View.GONE);
        tvNotice.setText("确定");

        tvNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (select) {
                    llposition.setVisibility(View.VISIBLE);
                    llmaplist.setVisibility(View.GONE);

                    tvshouposition.setText(poiItems.get(newPosition).getTitle());
                } else
                    UIUtils.showToast("请选择地址");
            }
        });
    }

    /**
     * The loading dialog shown here is dismissed only in onPoiSearched, on success or failure, so
     * it covers the whole locate-then-search sequence.
     */
    private void init() {
        myLoadProgressDialog = new MyLoadProgressDialog(mContext);
        myLoadProgressDialog.show();

        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnCameraChangeListener(this);
            setUpMap();
        }
        // POI categories joined by '|', used as the type filter of every nearby search.
        deepType = "商务住宅|地名地址信息|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|公共设施";
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // The client is created once; with once-location set, each startLocation call yields a
        // single fix delivered to onLocationChanged.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(mContext);
            //初始化定位参数
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mLocationClient.setLocationListener(this);
            //设置为true表示只定位一次
            mLocationOption.setOnceLocation(true);
            //设置定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
        // Installing this activity as location source makes the map call activate, which hands
        // over the listener that draws the blue dot.
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
    }

    /**
     * Requires latlng to be set, which onLocationChanged does before calling this. Requests page 0
     * with up to 50 items inside an 80 m circle; the last bound argument asks for distance-sorted
     * results. The query is kept in a field so onPoiSearched can recognise its own results.
     */
    protected void doSearchQuery(String city) {
        aMap.setOnMapClickListener(null);
        int currentPage = 0;
        query = new PoiSearch.Query("", deepType, city);
        query.setPageSize(50);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页
        LatLonPoint lp = new LatLonPoint(latlng.latitude,
                latlng.longitude);
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        // 设置搜索区域为以lp点为圆心，其周围80米范围
        poiSearch.setBound(new PoiSearch.SearchBound(lp, 80, true));
        poiSearch.searchPOIAsyn();
    }


    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();

        // Each resume asks for a fresh one-shot fix, which in turn reruns the nearby search.
        mLocationClient.startLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        if (mLocationClient != null)
            mLocationClient.stopLocation();
    }

    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        // Removing the self-reposting runnable stops it from touching btclockin after the activity
        // is gone.
        handler.removeCallbacks(updateThread);
        mapView.onDestroy();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private OnLocationChangedListener mListener;
    private AMapLocationClient mLocationClient;

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes are ignored until activate has supplied a listener; error code 0 means the fix
        // succeeded.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
                // aMap.clear removes every overlay, so the previous marker is replaced rather than
                // stacked; it is skipped on the first fix when no marker exists yet.
                if (null != this.markerOption) {
                    aMap.clear();// 清理之前的图标
                }
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                latlng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());

                // Animates to zoom level 14 over 1000 ms.
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, 14f), 1000, null);
                markerOption = new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker(210.0f)).position(latlng).draggable(true);

                aMap.addMarker(markerOption);
                // City and district are kept to build the location text sent in submitLocation.
                city = aMapLocation.getCity();
                area = aMapLocation.getDistrict();
                //初始化地址
                doSearchQuery(aMapLocation.getCity());

            } else {
                // A failed fix is only logged, so no search runs and the list is left as it was.
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.e("AmapErr", errText);

            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        mLocationClient.startLocation();
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Releases the client and nulls it, so the null checks in onPause, onStart and onDestroy
        // skip it afterwards.
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;

    }

    @Override
    public void onStart() {
        super.onStart();
        if (mLocationClient != null) {
            mLocationClient.startLocation();
        }
        // Removing before posting keeps exactly one tick chain running, even when onStart runs
        // repeatedly.
        handler.removeCallbacks(updateThread);
        handler.post(updateThread);
    }

    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索

    @Override
    public void onCameraChange(CameraPosition position) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {

    }

    /**
     * Rebuilt from poiItems on each accepted search result and handed to the list adapter.
     */
    ArrayList<newLocationBean> data = new ArrayList<>();

    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        if (rcode == AMapException.CODE_AMAP_SUCCESS) {
            if (myLoadProgressDialog != null) {
                myLoadProgressDialog.dismiss();
            }
            if (result != null && result.getQuery() != null) {
                // Results whose query is not the most recently issued one are dropped, so a
                // slower, older search cannot replace newer data.
                if (result.getQuery().equals(query)) {
                    poiResult = result;
                    poiItems = poiResult.getPois();
                    data.clear();

                    for (PoiItem item : poiItems) {
                        LatLonPoint llp = item.getLatLonPoint();
                        double lon = llp.getLongitude();    //获取POI经度
                        double lat = llp.getLatitude();     //获取POI纬度
                        String title = item.getTitle();     //获取POI名称（2D）
                        String text = item.getSnippet();    //获取POI地址
                        // Distance to the search centre in metres, filled only for bound (nearby)
                        // searches.
                        int distance = item.getDistance();  //（只在周边搜索才有此方法）获取POI离中心点的距离(单位：米)
                        data.add(new newLocationBean(lon, lat, title, text, distance));
                    }
                    // Until the user picks, the first result is shown as the address, matching the
                    // default newPosition of 0.
                    if (!select && !poiItems.isEmpty()) {
                        tvshouposition.setText(poiItems.get(0).getTitle());
                    }

                    poiResult.getSearchSuggestionCitys();

                    // A new adapter is set only for non-empty results; an empty search leaves the
                    // earlier adapter in place.
                    if (null != data && data.size() > 0) {
                        adapter = new PoiSearchAdapter(this, data);
                        mapList.setAdapter(adapter);
                        mapList.setOnItemClickListener(new mOnItemClickListener());
                    }

                    // If the chosen-address panel is already open, it stays and the list is kept
                    // hidden; otherwise the list is shown.
                    if (llposition.getVisibility() == View.VISIBLE) {
                        llmaplist.setVisibility(View.GONE);
                    } else {
                        llmaplist.setVisibility(View.VISIBLE);
                    }

                }
            }
        } else {
            if (myLoadProgressDialog != null) {
                myLoadProgressDialog.dismiss();
            }
            UIUtils.showToast("获取附近地址失败");
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * Any CloseLocationPage event closes this page, including the one this activity posts after a
     * successful clock-in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPersonnel(CloseLocationPage event) {
        finish();
    }

    @OnClick({R.id.tv_Reselection, R.id.bt_clockin, R.id.iv_acmera})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Reselection only swaps the panels back; select and newPosition keep their values
            // until another item is tapped.
            case R.id.tv_Reselection:
                llposition.setVisibility(View.GONE);
                llmaplist.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_acmera:
                // Opens the camera without cropping; the photo arrives in takeSuccess.
                customHelper.openCameraAndNotCrop(takePhoto);
                break;
            case R.id.bt_clockin:
                //打卡

                submitLocation();

                break;
        }
    }


    /**
     * Checks run in order: a remark and an uploaded image (imgUrl set by request 2) first, then a
     * valid index. The location text is city, district and POI title joined by spaces, e.g. "A",
     * "B", "C" gives "A B C". The post uses id 0, so the callbacks take their case 0 branch.
     */
    private void submitLocation() {
        String remarkContent = tvremark.getText().toString().trim();
        if (CheckUtils.isEmpty(remarkContent) || CheckUtils.isEmpty(imgUrl)) {
            UIUtils.showToast("请先完善外勤打卡信息");
        } else if (poiItems == null || newPosition >= poiItems.size()) {
            UIUtils.showToast("请选择地址");
        } else {
            myLoadProgressDialog.show();

            String tvLocationInfo = city + " " + area + " " + poiItems.get(newPosition).getTitle();
            type = 3;
            status = 2;
            isOutSide = 0;
            OkHttpUtils.post()
                    .id(0)
                    .url("https://api.clockapp.example/api/v1/clocks-create")
                    .addParams("token", BaseApplication.token)
                    .addParams("description", remarkContent)
                    .addParams("location", tvLocationInfo)
                    .addParams("longitude", "" + poiItems.get(newPosition).getLatLonPoint().getLongitude())
                    .addParams("latiude", "" + poiItems.get(newPosition).getLatLonPoint().getLatitude())
                    .addParams("type", "" + type)
                    .addParams("image_url", imgUrl)
                    .addParams("status", "" + status)
                    .addParams("is_outside", "" + isOutSide)
                    .build()
                    .execute(new MyCallBack(mContext, NewLocalActivity.this, new LiveVideoBean()));
        }
    }


// =================================== 打卡请求=========================================//


    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        if (myLoadProgressDialog != null) {
            myLoadProgressDialog.dismiss();
        }
        // Only the clock-in request (id 0) reacts beyond dismissing the dialog: it posts
        // ClockDialog(4) and closes the page; a failed upload (id 2) just hides the dialog.
        switch (id) {
            case 0:
                UIUtils.showToast("打卡失败");
                EventBus.getDefault().post(new ClockDialog(4));
                finish();
                break;
        }

    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        if (myLoadProgressDialog != null) {
            myLoadProgressDialog.dismiss();
        }
        switch (id) {
            case 0:
                UIUtils.showToast("打卡成功");
                // CloseLocationPage is posted first, then ClockDialog(3) reports success.
                EventBus.getDefault().post(new CloseLocationPage());
                EventBus.getDefault().post(new ClockDialog(3));
                finish();
                break;
            case 2:
                try {
                    // Reads data.images from the upload response; if any level is missing, the
                    // exception is caught and imgUrl keeps its previous value.
                    imgUrl = JSON.parseObject(response).getJSONObject("data").getString("images");
                    if (!CheckUtils.isEmpty(imgUrl)) {
                        GlideLoader.loadAvatarImage(mContext, imgUrl, ivacmera);

                    }
                } catch (Exception e) {
                    UIUtils.showToast("图片上传失败");
                }
                break;
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // The captured images go straight to upload.
        upImageView(result.getImages());

    }

    /**
     * Only the first image's compressed file is sent. Its name keeps the original extension, e.g.
     * "/x/a.jpg" gives ".jpg" and the upload name "images.jpg".
     */
    private void upImageView(ArrayList<TImage> bitmap) {
        myLoadProgressDialog.show();
        String compressPath = bitmap.get(0).getCompressPath();
        String sName = compressPath.substring(compressPath.lastIndexOf("."));

        OkHttpUtils.post()
                .id(2)
                .url("https://api.clockapp.example/api/v1/upload-images")
                .addParams("token", BaseApplication.token)
                .addFile("images", "images" + sName, new File(compressPath))
                .build()
                .execute(new MyCallBack(mContext, NewLocalActivity.this, new ResponseBean()));
    }

    /**
     * A tap records the index used by submitLocation, marks a selection as made and switches to
     * the chosen-address panel.
     */
    private class mOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> viewGroup, View view, int i, long l) {
            select = true;
            newPosition = i;
            llposition.setVisibility(View.VISIBLE);
            llmaplist.setVisibility(View.GONE);
            tvshouposition.setText(poiItems.get(newPosition).getTitle());
        }
    }

    Runnable updateThread = new Runnable() {
        public void run() {
            // Reposting before doing the work keeps the one-second tick going; onDestroy removes
            // it.
            handler.postDelayed(updateThread, 1000);
            SimpleDateFormat sDateFormat = new SimpleDateFormat(DEFAULT_TIME_FORMAT);
            time = sDateFormat.format(java.util.Calendar.getInstance()
                    .getTime());
            // The label shows the current time in HH:mm:ss followed by the clock-in text, e.g.
            // "09:05:30 外勤打卡".
            btclockin.setText(time + " 外勤打卡");
        }
    };
}
