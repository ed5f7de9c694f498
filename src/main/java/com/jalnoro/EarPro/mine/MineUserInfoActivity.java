/*
 * Shows and edits the logged-in user's profile: avatar, nickname, gender, birthday, area,
 * introduction and phone. onCreate restores the saved camera Uri and sends users who are not
 * logged in to the login route; otherwise initView fills every row from the UserInfo singleton's
 * model. Row clicks open child screens for a result, pickers, or the avatar dialog. Their results
 * go to the server as one-field updates, and most of them succeed by re-initialising UserInfo and
 * re-running initView. The area list is fetched once and cached, and preArea remembers the last
 * choice so the wheel reopens on it.
 */
package com.jalnoro.EarPro.mine;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalnoro.EarPro.BaseActivity;
import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.mine.helper.ChooseBirthdayDialogManager;
import com.jalnoro.EarPro.mine.helper.ChooseImgDialogManager;
import com.jalnoro.EarPro.model.area.AreaManager;
import com.jalnoro.EarPro.model.models.AreaInfo;
import com.jalnoro.EarPro.model.models.UserInfo;
import com.jalnoro.EarPro.model.models.UserInfoModel;
import com.jalnoro.EarPro.utils.AlertUtils;
import com.telrevel.account.AccountManager;
import com.selnevo.support.framework.http.NetworkUtils;
import com.selnevo.support.ui.utils.ResourceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sapling.motionmodule.beat.BeatManager;

    public class MineUserInfoActivity extends BaseActivity {

        @BindView(R.id.headImgIv)
        SimpleDraweeView mHeadImgIv;
        @BindView(R.id.headImgContainer)
        LinearLayout mHeadImgContainer;
        @BindView(R.id.nameTv)
        TextView mNameTv;
        @BindView(R.id.nameContainer)
        LinearLayout mNameContainer;
        @BindView(R.id.sexTv)
        TextView mSexTv;
        @BindView(R.id.sexContainer)
        LinearLayout mSexContainer;
        @BindView(R.id.birthdayTv)
        TextView mBirthdayTv;
        @BindView(R.id.birthdayContainer)
        LinearLayout mBirthdayContainer;
        @BindView(R.id.siqingPassTipTv)
        TextView mSiqingPassTipTv;
        @BindView(R.id.siqingPassTv)
        TextView mSiqingPassTv;
        @BindView(R.id.siqingPassContainer)
        LinearLayout mSiqingPassContainer;
        @BindView(R.id.describeTv)
        TextView mDescribeTv;
        @BindView(R.id.describeContainer)
        LinearLayout mDescribeContainer;
        @BindView(R.id.changePasswordContainer)
        LinearLayout mChangePasswordContainer;
        @BindView(R.id.logoutTv)
        TextView mLogoutTv;
        @BindView(R.id.logoutContainer)
        LinearLayout mLogoutContainer;
        @BindView(R.id.area_container)
        View areaLayout;
        @BindView(R.id.area_tv)
        TextView areaTv;


        /**
         * Profile model being shown. initView reloads it from UserInfo each time it runs, and the
         * area picker writes its choice into it.
         */
        UserInfoModel userInfoModel;
        /**
         * Target file for a camera photo, fetched before the image dialog opens. It is saved in
         * onSaveInstanceState so the request code 3 result can still read it if the activity was
         * recreated meanwhile.
         */
        private Uri cameraUri;


        /**
         * Top-level areas from AreaManager. It stays null until a fetch succeeds, and later clicks
         * reuse it without a network call.
         */
        private List<AreaInfo> cacheAreaInfo;
        /**
         * Last area picked here, as a parent id with a single child. It starts null, so the first
         * wheel opens at position 0,0.
         */
        private AreaInfo preArea;
        /**
         * Encoded wheel position of the last pick: parent index times 10000 plus child index.
         */
        private int selectedCityNum;
        /**
         * Request codes for the name and introduction screens, separate from the codes 2 and 3
         * handled for avatars.
         */
        private final int requestNewName = 100;
        private final int requestNewSex = 101;
        private final int requestNewDescribe = 102;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Restored before anything else, so a pending camera result still has its file path.
            if (savedInstanceState != null) {
                cameraUri = savedInstanceState.getParcelable("cameraUri");
            }
            setContentView(R.layout.activity_user_info);
            ButterKnife.bind(this);
            getSupportActionBar().setTitle(R.string.user_info);

            // Without a login, the login route is opened and this screen closes before initView,
            // so the profile model is never read.
            if (!AccountManager.getInstance().isLogin()) {
                startActivity("earpro://login?isTop=1");
                finish();
                return;
            }
            initView();


        }



        @Override
        protected void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putParcelable("cameraUri", cameraUri);
        }

        private void initView() {
            // The singleton is initialised only on the first call. Update callbacks call init
            // themselves before calling this again.
            if (userInfoModel == null) {
                UserInfo.getInstance().init();
            }
            userInfoModel = UserInfo.getInstance().getUserModel();
            //头像请求100x100的缩略图
            String headImageUri = userInfoModel.getAvatarImage();
            // An empty avatar is passed through unchanged. Otherwise the thumbnail query is
            // appended, so a URL u becomes u followed by ?imageView2/1/w/100/h/100.
            if (!TextUtils.isEmpty(headImageUri)) {
                headImageUri += "?imageView2/1/w/100/h/100";
            }
            mHeadImgIv.setImageURI(headImageUri);
            mDescribeTv.setText(userInfoModel.getIntroduction());
            mNameTv.setText(userInfoModel.getNickname());
            updateSexView(userInfoModel);
            // A stored area is a parent holding a children list, and the label shows the first
            // child's name. No area gives an empty label.
            areaTv.setText((userInfoModel.getArea()==null?"":userInfoModel.getArea().getChildren().get(0).getAreaName()));
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            // Birth is stored in seconds, so multiplying by 1000 gives the milliseconds the
            // formatter expects.
            mBirthdayTv.setText(formatter.format(userInfoModel.getBirth() * 1000));
            mSiqingPassTv.setText(userInfoModel.getEncryptedPhone());
        }

        private void updateSexView(UserInfoModel userInfoModel) {
            // Only "F" shows the female text; any other value, including "M", shows male.
            if (userInfoModel.getGender().equals("F")) {
                mSexTv.setText(ResourceUtils.resourceString(this, R.string.female_text));
            } else {
                mSexTv.setText(ResourceUtils.resourceString(this, R.string.male_text));
            }
        }

        @OnClick({R.id.headImgContainer, R.id.nameContainer, R.id.sexContainer, R.id.birthdayContainer,
                R.id.area_container,R.id.describeContainer, R.id.changePasswordContainer, R.id.logoutTv,
                R.id.siqingPassContainer})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.headImgContainer:



                    // A fresh photo path is taken on each click, so the Uri saved here is the one
                    // the dialog writes to and that request code 3 later uploads.
                    cameraUri = ChooseImgDialogManager.getInstance().getCameraPhotoPath();
                    ChooseImgDialogManager.getInstance().showDialog(this,
                            cameraUri);


                    break;
                case R.id.nameContainer:
                    // The current nickname goes into the route query as is, and the reply arrives
                    // in onActivityResult under requestNewName.
                    startActivityForResult("sapling://setname?name=" + userInfoModel.getNickname(),requestNewName);
                    break;
                case R.id.sexContainer:
                    // The chosen index goes to updateGender: 0 means female, anything else male.
                    AlertUtils.showDialog(getViewContext(), new AlertUtils.OneInTwoCallback() {
                        @Override
                        public void choose(int index) {
                            updateGender(index);
                        }
                    });
                    break;
                case R.id.birthdayContainer:
                    Calendar calendar = Calendar.getInstance();
                    // A birth of 0 counts as unset, so the picker opens on today. Otherwise the
                    // stored seconds are converted to milliseconds.
                    calendar.setTime(new Date(userInfoModel.getBirth()==0?System.currentTimeMillis():userInfoModel.getBirth()*1000));
                    ChooseBirthdayDialogManager.getInstance().showDialog(MineUserInfoActivity.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                                    Calendar calendar = Calendar.getInstance();
                                    // Only the date fields are replaced, so the time of day stays
                                    // at the current clock time; the month is zero-based, as the
                                    // picker supplies it. Dividing by 1000 turns it back into the
                                    // seconds the server field uses.
                                    calendar.set(year, month, dayOfMonth);

                                    long birthday = calendar.getTimeInMillis()/1000;
                                    Map<String,String> param = new HashMap<>();
                                    param.put("birth",birthday+"");
                                    showProgress();
                                    // This sends its own request instead of calling
                                    // updateInfoToServer. On success it reloads UserInfo and
                                    // redraws; on error it toasts and leaves the label as it was.
                                    AccountManager.getInstance().udpateUserInfo(param, new AccountManager.Callback() {
                                        @Override
                                        public void error(int code, String error) {
                                            toastError(error);
                                            hideProgress();
                                        }

                                        @Override
                                        public void success() {
                                            hideProgress();
                                            UserInfo.getInstance().init();
                                            initView();
                                        }
                                    });

                                }
                            });
                    break;
                case R.id.area_container:
                    // With a cached list the wheel opens at once. Otherwise the list is fetched,
                    // cached, and then shown. A failed fetch only toasts and leaves the cache
                    // null, so the next click tries again.
                    if (cacheAreaInfo!=null)
                        showSelectCityDialog();
                    else
                        AreaManager.getInstance().getAreaList(new NetworkUtils.DataListener<List<AreaInfo>>() {
                            @Override
                            public void onFailure(String msg) {
                                toast(msg);
                            }

                            @Override
                            public void onReceiveData(List<AreaInfo> data) {
                                cacheAreaInfo = data;
                                showSelectCityDialog();

                            }
                        });
                    break;
                case R.id.describeContainer:
                    startActivityForResult("sapling://describe?describe=" + userInfoModel.getIntroduction(),requestNewDescribe);
                    break;
                case R.id.changePasswordContainer:
                    startActivity("account://action/reset_password");
                    break;
                case R.id.logoutTv:
                    // BeatManager is cleared before logout starts. Logout success closes this
                    // screen; its error callback is empty, so the screen stays open.
                    BeatManager.getInstance().clear();
                    AccountManager.getInstance().logout(new AccountManager.Callback() {
                        @Override
                        public void error(int code, String error) {

                        }

                        @Override
                        public void success() {
                            finish();
                        }
                    });
                    break;
                default:
                    break;
            }
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Only RESULT_OK is handled; a cancelled child screen changes nothing.
            if (resultCode == Activity.RESULT_OK) {
                // The first path in select_result is uploaded as a jpg. On success the image shows
                // that local file instead of a reloaded URL, and the user data is flagged as
                // changed.
                if (requestCode == 2) {
                    ArrayList<String> mSelectPath = data.getStringArrayListExtra("select_result");
                    final Uri uri = Uri.parse("file://"+mSelectPath.get(0));
                    showProgress();
                    AccountManager.getInstance().updateAvatar(mSelectPath.get(0), "jpg", new AccountManager.Callback() {
                        @Override
                        public void error(int code, String error) {
                            hideProgress();
                            toastError(error);
                        }

                        @Override
                        public void success() {
                            hideProgress();
                            mHeadImgIv.setImageURI(uri);
                            AccountManager.getInstance().setCurrentUserDataChange(true);
                        }
                    });
                } else if (requestCode == 3) {
                    showProgress();
                    // Uploads the file at cameraUri, the path chosen before the image dialog
                    // opened.
                    AccountManager.getInstance().updateAvatar(cameraUri.getPath(), "jpg", new AccountManager.Callback() {
                        @Override
                        public void error(int code, String error) {
                            hideProgress();
                            toastError(error);
                        }

                        @Override
                        public void success() {
                            hideProgress();
                            AccountManager.getInstance().setCurrentUserDataChange(true);
                            Uri uri = Uri.parse("file://"+cameraUri.getPath());
                            mHeadImgIv.setImageURI(uri);
                        }
                    });

                } else if (requestCode == requestNewName) {
                    // The child screens return text under newName and describe, which are sent as
                    // the server's nickname and introduction fields.
                    String newname = (String) data.getExtras().get("newName");
                    updateInfoToServer("nickname",newname);

                } else if (requestCode == requestNewDescribe) {
                    String introduction = (String) data.getExtras().get("describe");
                    updateInfoToServer("introduction",introduction);
                }
            }
        }


        private void updateGender(int type) {
            // Maps the dialog index to a gender code: 0 gives "F", any other index gives "M".
            updateInfoToServer("gender",type==0?"F":"M");
        }

        /**
         * Sends a map with a single key and value, and shows progress until a callback fires.
         * Success flags the user data as changed, reloads the UserInfo singleton, and lets
         * initView redraw every row. An error only toasts, so the rows keep their old values.
         */
        private void updateInfoToServer(String paramName, String paramValue) {
            Map<String,String> param = new HashMap<>();
            param.put(paramName,paramValue);
            showProgress();
            AccountManager.getInstance().udpateUserInfo(param, new AccountManager.Callback() {
                @Override
                public void error(int code, String error) {
                    hideProgress();
                    toastError(error);
                }

                @Override
                public void success() {
                    hideProgress();
                    AccountManager.getInstance().setCurrentUserDataChange(true);
                    UserInfo.getInstance().init();
                    initView();
                }
            });

        }



        /**
         * Builds the parent names and a map from each parent name to its child names for the
         * two-level wheel. Because the map is keyed by name, a repeated parent name keeps only the
         * children of its last occurrence.
         */
        private void showSelectCityDialog() {
            HashMap<String, List<String>> map = new HashMap<String, List<String>>();
            String[] strings = new String[cacheAreaInfo.size()];
            for (int i = 0; i < cacheAreaInfo.size(); i++) {
                strings[i] = cacheAreaInfo.get(i).getAreaName();
                String[] areaStrings = getSubArea(cacheAreaInfo.get(i).getChildren());
                map.put(strings[i],Arrays.asList(areaStrings));
            }


            // Both indices default to 0. If preArea's id matches a parent, that parent's children
            // are searched for preArea's first child id; with no child match, the child index
            // stays 0.
            int areaParentPosition=0;
            int areaPosition=0;
            if (preArea!=null) {
                for (int i = 0; i < cacheAreaInfo.size(); i++) {
                    if (cacheAreaInfo.get(i).getAreaId().equals(preArea.getAreaId())) {
                        areaParentPosition = i;
                        for (int j = 0; j < cacheAreaInfo.get(i).getChildren().size(); j++) {
                            if (cacheAreaInfo.get(i).getChildren().get(j).getAreaId().equals(preArea.getChildren().get(0).getAreaId())) {
                                areaPosition = j;
                                break;
                            }
                        }
                        break;
                    }
                }
            }
            AlertUtils.alertWheel(getViewContext(),strings,map,areaParentPosition,areaPosition, new AlertUtils.AlertListCallback() {
                @Override
                public void select(int position) {
                    // position = 父级索引 * 10000 + 子级索引
                    if (preArea==null)
                        preArea = new AreaInfo();
                    // The callback gets parent and child packed in one int, so position 20005
                    // means parent 2, child 5.
                    selectedCityNum = position;
                    preArea.setAreaId(cacheAreaInfo.get(position / 10000).getAreaId());
                    AreaInfo areaInfo = new AreaInfo();
                    int areaId = cacheAreaInfo.get(position / 10000).getChildren().get(position % 10000).getAreaId();
                    areaInfo.setAreaId(areaId);
                    List<AreaInfo> list = new ArrayList<>();
                    list.add(areaInfo);
                    preArea.setChildren(list);
                    areaTv.setText(cacheAreaInfo.get(position / 10000).getChildren().get(position % 10000).getAreaName());
                    // The model is updated before the request, so the next wheel preselects this
                    // choice. A successful update then reloads the model from UserInfo.
                    userInfoModel.setArea(preArea);
                    updateInfoToServer("areaId", String.valueOf(areaId));
                }
            });
        }

        /**
         * Names keep the order of the children list, so a wheel index is also an index into
         * getChildren, as the select callback relies on.
         */
        private String[] getSubArea(List<AreaInfo> children) {
            String[] strings = new String[children.size()];
            for (int i = 0; i < children.size(); i++) {
                strings[i]=children.get(i).getAreaName();
            }
            return strings;
        }

        @OnClick(R.id.logoutTv)
        public void onViewClicked() {
        }
    }
