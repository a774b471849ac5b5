/*
 * Collects the details for registering a new organization (name, industry, size, region, contact
 * name and job title) and posts them to the server. Industry and size options come from two GET
 * requests, and the region tree comes from a bundled JSON asset. Each list is loaded on its
 * picker's first tap, cached in the activity's fields, and then shown in an OptionsPickerView
 * whose choice writes an index (or area code) back into a field. Replies arrive through the
 * HttpReqCallBack methods, where the request id (0 industry, 1 size, 3 submit) routes each result.
 * checkCommitData must pass before submit, because submit indexes the cached lists with the stored
 * picker positions.
 */
package com.cynotor.app.workbench.establish;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.enterprisetrial.model.IndustryListBean;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.LoginBean;
import com.cynotor.app.model.ScaleListBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyDialog;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.cynotor.app.workbench.establish.model.CytiBean;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the HTTP callback for every request it starts, so onSuccess and onFailure receive all
 * three kinds of reply.
 */
public class PerfectInformationActivity extends BaseTitleActivity implements HttpReqCallBack {

    //创建企业的信息
    @BindView(R.id.et_team_name)
    EditText teamname;
    @BindView(R.id.et_name)
    EditText username;
    @BindView(R.id.et_name_position)
    EditText position;
    @BindView(R.id.et_industry_name)
    TextView industry;
    @BindView(R.id.et_team_name_scale)
    TextView scale;
    @BindView(R.id.et_name_region)
    TextView region;
    /**
     * Hint colour, used for the cancel button text in showDialog.
     */
    @BindColor(R.color.text_hint)
    int textHint;
    /**
     * District code, or the city's own code when the city has no districts; set only by the region
     * picker and sent as area_code.
     */
    String areacode;
    private Context mContext;
    /**
     * Last region label, joined from the three picked names.
     */
    String tx;
    /**
     * Loading indicator shown around each load and request; the callbacks dismiss it.
     */
    private MyLoadProgressDialog mDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initEvents, which attaches listeners to the bound EditTexts; those
        // fields are null until bind runs.
        ButterKnife.bind(this);
        initData();
        initEvents();
    }

    private void initEvents() {
        // Strips every space as it is typed or pasted. Calling setText re-enters onTextChanged,
        // but the new text has no spaces, so the second pass does nothing. Example: typing a space
        // after "ab" gives start 2, the text is reset to "ab" and the caret goes to 2.
        teamname.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 判断是否包含空格，

                if (s.toString().contains(" ")) {

                    // Joining the pieces split on a space gives the text with every space removed;
                    // empty pieces from repeated spaces append nothing.
                    String[] str = s.toString().split(" ");

                    StringBuffer sb = new StringBuffer();

                    for (int i = 0; i < str.length; i++) {

                        sb.append(str[i]);

                    }

                    teamname.setText(sb.toString());

                    // Earlier edits already removed every space before start, so the shortened
                    // text is still at least start long and this caret position stays in range.
                    teamname.setSelection(start);

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        // Same space stripping as the team name field, applied to the contact name.
        username.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 判断是否包含空格，

                if (s.toString().contains(" ")) {

                    String[] str = s.toString().split(" ");

                    StringBuffer sb = new StringBuffer();

                    for (int i = 0; i < str.length; i++) {

                        sb.append(str[i]);

                    }

                    username.setText(sb.toString());

                    username.setSelection(start);

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });


        // Same space stripping, applied to the job title.
        position.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 判断是否包含空格，

                if (s.toString().contains(" ")) {

                    String[] str = s.toString().split(" ");

                    StringBuffer sb = new StringBuffer();

                    for (int i = 0; i < str.length; i++) {

                        sb.append(str[i]);

                    }

                    position.setText(sb.toString());

                    position.setSelection(start);

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }

    private void initData() {
        mContext = this;
        // Hides the title text of the base class's title bar.
        txtTabTitle.setVisibility(View.GONE);
        mDialog = new MyLoadProgressDialog(mContext);

    }

    @Override
    public int layoutId() {
        return R.layout.activity_perfect_information;
    }


    /**
     * The industry, size and region lists start empty. The first tap loads them and the picker
     * opens once the data arrives; later taps open the picker straight from the cached lists. If a
     * load yields nothing, the list stays empty, so the next tap tries again.
     */
    @OnClick({R.id.bt_create, R.id.bu_industry, R.id.bu_scale, R.id.bt_region})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.bt_create:// 提交申请
                // submit reads list entries at the stored positions, so it runs only after every
                // field has passed validation.
                if (checkCommitData()) {
                    submit();

                }
                break;
            case R.id.bu_industry:
                if (mIndustryList.size() <= 0) {
                    getIndustryList();
                } else {
                    alertIndustryDialog();
                }
                break;
            case R.id.bu_scale:
                if (mScaleList.size() <= 0) {
                    getScaleList();
                } else {
                    alertScaleDialog();
                }
                break;
            case R.id.bt_region:

                if (mRegionList.size() <= 0) {
                    getRegionList();
                } else {
                    alertRegionDialog();
                }
                break;

        }
    }


    /**
     * Checks fields in a fixed order, shows the toast for the first failure only, and returns true
     * when all pass. A position of -9999 means its picker was never confirmed. The team name needs
     * at least 3 characters (the message states 3 to 64). A true result from
     * CynoTorUtils.checkDataNotNull is treated as a missing value.
     */
    private boolean checkCommitData() {
        boolean flag = false;

        if (teamname.length() < 3) {
            UIUtils.showToast("企业/组织/团队名称长度为3-64字");
        } else if (mIndustryPosition == -9999) {
            UIUtils.showToast("请选择行业");
        } else if (mScalePosition == -9999) {
            UIUtils.showToast("请选择企业规模");
        } else if (mRegiontion == -9999) {
            UIUtils.showToast("请选择所在地区");
        } else if (CynoTorUtils.checkDataNotNull(username)) {
            UIUtils.showToast("请填写你的姓名");
        } else if (CynoTorUtils.checkDataNotNull(position)) {
            UIUtils.showToast("请填写你的职位");
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Parsed provinces. Each holds its cities in areaList, and each city holds its districts in
     * its own areaList; the region picker reads codes from here.
     */
    List<CytiBean> shengList;

    /**
     * Reads and parses the region asset on the calling thread, so the progress dialog wraps a
     * synchronous read. The tree is then flattened into the parallel name lists the three-column
     * picker needs: mRegion2Items[i] holds the city names of province i, and mRegion3Items[i][c]
     * holds the district names of city c. A city with no districts gets one empty string so its
     * third column still has an index 0. For example, cities A (districts x, y) and B (none) yield
     * [A, B] and [[x, y], [""]].
     */
    private void getRegionList() {
        if (mDialog != null) {
            mDialog.show();
        }
        String region = getJson("region/city.json", this);
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // An empty result from a missing or unreadable asset leaves every list empty, and no
        // picker is shown.
        if (!CheckUtils.isEmpty(region)) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<CytiBean>>() {
            }.getType();
            shengList = gson.fromJson(region, type);
            // Filling mRegionList marks the region data as loaded for onViewClick.
            mRegionList.addAll(shengList);
            // The first picker column shows each CytiBean through its getPickerViewText.
            mRegion1Items = shengList; // 获取一级分类的数据
            for (int i = 0; i < shengList.size(); i++) {
                ArrayList<String> cityList = new ArrayList<>();
                ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();
                for (int c = 0; c < shengList.get(i).areaList.size(); c++) {
                    String cityName = shengList.get(i).areaList.get(c).name;
                    cityList.add(cityName);
                    ArrayList<String> city_AreaList = new ArrayList<>();
                    if (shengList.get(i).areaList.get(c).areaList == null ||
                            shengList.get(i).areaList.get(c).areaList.size() == 0) {
                        city_AreaList.add("");
                    } else {
                        for (int d = 0; d < shengList.get(i).areaList.get(c).areaList.size(); d++) {
                            // Adds the single district name at index d.
                            city_AreaList.addAll(Collections.singleton(shengList.get(i).areaList.get(c).areaList.get(d).name));
                        }
                    }
                    province_AreaList.add(city_AreaList);
                }
                mRegion2Items.add(cityList);
                mRegion3Items.add(province_AreaList);
            }
            alertRegionDialog();
        }
    }

    /**
     * Reads an asset as text, joining lines without their line breaks, which keeps JSON valid. On
     * an IOException it prints the trace and returns whatever was read so far, possibly an empty
     * string. The reader is closed in every case.
     */
    public static String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            AssetManager assetManager = context.getAssets();
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Industry entries from the server. Index i matches the name at index i of mIndustryItems, so
     * one picker position selects both.
     */
    private List<IndustryListBean.DataBean> mIndustryList = new ArrayList<>();
    private List<String> mIndustryItems = new ArrayList<>();
    /**
     * -9999 means no industry has been chosen; otherwise it holds the picked index.
     */
    private int mIndustryPosition = -9999;

    /**
     * Builds a new three-column picker over the cached region lists on every call.
     */
    private void alertRegionDialog() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tx = mRegion1Items.get(options1).getPickerViewText()
                        + mRegion2Items.get(options1).get(options2)
                        + mRegion3Items.get(options1).get(options2).get(options3);
                // 没有区县的城市（列表里是空白项）取城市自己的代码
                CytiBean.AreaLists city = shengList.get(options1).areaList.get(options2);
                areacode = city.areaList == null || city.areaList.isEmpty() ? city.code : city.areaList.get(options3).code;
                // Only the province index is kept; checkCommitData uses it just to see whether a
                // region was picked.
                mRegiontion = options1;
                region.setText(tx);
            }
        })

                .setTitleText("地区选择")
                .setTitleSize(16)
                .setSubCalSize(15)
                .setContentTextSize(16)
                .setSubmitColor(getResources().getColor(R.color.red))
                .setCancelColor(getResources().getColor(R.color.color_bb))
                .setTextColorCenter(Color.BLACK)
                .setTitleBgColor(getResources().getColor(R.color.white))
                .build();
        pvOptions.setPicker(mRegion1Items, mRegion2Items, mRegion3Items);//三级选择器
        pvOptions.show();
    }


    /**
     * Size entries parallel to mScaleItems, which holds their getSize labels for the picker.
     */
    private List<ScaleListBean.DataBean> mScaleList = new ArrayList<>();
    private List<String> mScaleItems = new ArrayList<>();
    /**
     * -9999 means no size has been chosen; submit sends the id of the entry at this index.
     */
    private int mScalePosition = -9999;

    /**
     * Asynchronous GET tagged id 1. onSuccess fills the size lists and opens the picker, and
     * onFailure shows the message; both dismiss the progress dialog.
     */
    private void getScaleList() {
        if (mDialog != null) {
            mDialog.show();
        }
        OkHttpUtils
                .get()
                .url("https://api.service.example/api/v1/company-scale")
                .id(1)
                .build()
                .execute(new MyCallBack(mContext, this, new ScaleListBean()));
    }


    private void alertScaleDialog() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this
                , new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Stores the index, which submit uses to look up the size id.
                mScalePosition = options1;
                scale.setText(mScaleItems.get(options1));

            }
        }).setTitleText("选择规模").
                setTitleSize(16).
                setSubCalSize(15).
                setContentTextSize(16)
                .setSubmitColor(getResources().getColor(R.color.red))
                .setCancelColor(getResources().getColor(R.color.color_bb))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setTextColorCenter(Color.BLACK)
                .build();
        pvOptions.setPicker(mScaleItems);//一级选择器
        pvOptions.show();
    }

    /**
     * GET tagged id 0, handled the same way as the size request.
     */
    private void getIndustryList() {
        if (mDialog != null) {
            mDialog.show();
        }
        OkHttpUtils
                .get()
                .url("https://api.service.example/api/v1/company-industry")
                .id(0)
                .build()
                .execute(new MyCallBack(mContext, this, new IndustryListBean()));

    }

    /**
     * Sends the form as POST parameters with request id 3. It relies on checkCommitData having
     * replaced every -9999 position, since the lists are indexed with them directly. Text fields
     * are trimmed even though spaces were already stripped on entry.
     */
    private void submit() {
        mDialog.show();

        OkHttpUtils
                .post()
                .url("https://api.service.example/api/v1/company-apply-reg")
                .addParams("token", BaseApplication.token)
                .addParams("company_name", teamname.getText().toString().trim())
                .addParams("industry_id", mIndustryList.get(mIndustryPosition).getIndustry_id())
                .addParams("scale", mScaleList.get(mScalePosition).getId())
                .addParams("contact", username.getText().toString().trim())
                .addParams("position", position.getText().toString().trim())
                .addParams("area_code", areacode)
                .id(3)
                .build()
                .execute(new MyCallBack(mContext, this, new LoginBean()));

    }

    /**
     * Only shows a toast and closes the progress dialog. Cached lists and picked positions are
     * left untouched, so the user can tap again.
     */
    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        UIUtils.showToast(msg);
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * The id set when each request was built decides how result is cast and handled.
     */
    @Override
    public void onSuccess(int id, String response, BaseBean result) {

        if (mDialog != null) {
            mDialog.dismiss();
        }

        switch (id) {
            case 0://获取行业信息
                IndustryListBean bean = (IndustryListBean) result;
                // A missing or empty data list leaves the cache empty and opens no picker.
                if (!CheckUtils.isEmpty(bean) && !CheckUtils.isEmpty(bean.getData())) {
                    mIndustryList.addAll(bean.getData());

                    for (IndustryListBean.DataBean dataBean : bean.getData()) {
                        mIndustryItems.add(dataBean.getIndustry_name());
                    }
                    alertIndustryDialog();
                }
                break;
            case 1://获取规模
                ScaleListBean scaleListBean = (ScaleListBean) result;
                if (!CheckUtils.isEmpty(scaleListBean) && !CheckUtils.isEmpty(scaleListBean.getData())) {
                    mScaleList.addAll(scaleListBean.getData());

                    for (ScaleListBean.DataBean dataBean : scaleListBean.getData()) {
                        mScaleItems.add(dataBean.getSize());
                    }
                    alertScaleDialog();
                }
                break;
            case 3://创建企业名
                LoginBean loginbean = (LoginBean) result;
                // Code "1000" counts as success: the success screen opens and this one finishes,
                // so back does not return to the form. Any other code shows the reply's info text
                // in a dialog when that text is not empty.
                if ("1000".equals(loginbean.getCode())) {
                    startActivity(new Intent(this, CreatedSuccessfullyActivity.class));
                    finish();
                } else {
                    if (!CheckUtils.isEmpty(loginbean.getInfo().toString())) {
                        showDialog(loginbean.getInfo().toString());
                    }
                }
                break;

        }
    }

    /**
     * Shows the server's message in a two-button dialog; both buttons only dismiss it.
     */
    public void showDialog(String info) {
        final MyDialog dialog = new MyDialog(mContext, info, true, true);
        dialog.positive.setText("提醒");
        dialog.negative.setTextColor(textHint);
        dialog.negative.setText("取消");
        dialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Single-column picker over the cached industry names; a pick stores the index and shows the
     * name.
     */
    private void alertIndustryDialog() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this
                , new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                mIndustryPosition = options1;
                industry.setText(mIndustryItems.get(options1));
            }
        }).setTitleText("选择行业").
                setTitleSize(16).
                setSubCalSize(15).
                setContentTextSize(16)
                .setSubmitColor(getResources().getColor(R.color.red))
                .setCancelColor(getResources().getColor(R.color.color_bb))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setTextColorCenter(Color.BLACK)
                .build();
        pvOptions.setPicker(mIndustryItems);//一级选择器
        pvOptions.show();
    }

    /**
     * mRegionList only signals that region data is loaded; mRegion1Items is set to the same parsed
     * province list.
     */
    private List<CytiBean> mRegionList = new ArrayList<>();
    private List<CytiBean> mRegion1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> mRegion2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> mRegion3Items = new ArrayList<>();
    /**
     * -9999 until a region is picked; after that it holds the province index.
     */
    private int mRegiontion = -9999;
}
