/*
 * Sends a profile edit to the server. modifyUserInfo copies its eleven arguments into one
 * parameter map, posts it via apiService.modifyUserInfo, unwraps the UserEasyBean from the
 * ResutBean envelope and composes IoMainTransformer onto the stream.
 */
package yk.videochat.model;

import android.os.Build;
import android.util.ArrayMap;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

import yk.videochat.net.ApiClient;
import yk.videochat.baserx.IoMainTransformer;
import yk.videochat.bean.ResutBean;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.contract.EditProfileContract;

public class EditProfileModel implements EditProfileContract.Model {
    /**
     * Sends every field on each call, including password and the numeric sex and id. A null String
     * argument is stored as a null map value rather than being left out of the map.
     */
    @Override
    public Observable<UserEasyBean> modifyUserInfo(String username, String nickname, String synopsis, String password, String
            avatar, String email, String mobile, String hobby, String birthday,int sex, int id) {
        Map<String, Object> params = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? new ArrayMap<String, Object>()
                : new HashMap<String, Object>();
        params.put("username", username);
        params.put("nickname", nickname);
        params.put("synopsis", synopsis);
        params.put("password", password);
        params.put("avatar", avatar);
        params.put("email", email);
        params.put("mobile", mobile);
        params.put("hobby", hobby);
        params.put("sex",sex);
        params.put("birthday",birthday);
        params.put("id", id);
        return ApiClient.getInstance().apiService.modifyUserInfo(params).map(new Func1<ResutBean<UserEasyBean>, UserEasyBean>() {
            @Override
            public UserEasyBean call(ResutBean<UserEasyBean> userInfoResutBean) {
                return userInfoResutBean.getData();
            }
        }).compose(IoMainTransformer.<UserEasyBean>create());
    }
}
