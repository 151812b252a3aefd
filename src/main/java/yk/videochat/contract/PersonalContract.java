/*
 * Backs a personal page. The presenter must implement loading profile info and ad text, logging
 * in, sharing a video and exchanging a product, and the model supplies each as an Observable. The
 * view receives a UserEasyBean through both showPersonData and login, plus ads and an exchange
 * result.
 */
package yk.videochat.contract;

import java.util.List;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.AdBean;
import yk.videochat.bean.UserEasyBean;

public interface PersonalContract {
    abstract class PersonalPresenter extends BasePresenter<PersonalView, PersonalModel> {
        public abstract void loadPersonalInfo(int userid);
        public abstract void loadAdsText(String type);
        /**
         * Thirteen parameters whose names differ from those of the model's Login, which has its
         * own thirteen; the mapping between them is left to the implementation.
         */
        public abstract void requestLogin(String phone, String address, String pushHighId, String pushLowId, String name, int type, String password, String lurl, String purl, String birthplace, String nickname, String token, int isoffiline);
        /**
         * Takes an int video id and a String type, whereas the model's addShareVideo takes an int
         * type and a String videoId, so the two values cross types between layers.
         */
        public abstract void requestShareVideo(int videoid, String type);
        /**
         * productId comes first here, while the model's exchange takes userId first.
         */
        public abstract void requestExchange(int productId, int userId);
    }

    interface PersonalView extends BaseView {


        void showPersonData(UserEasyBean user);

        void login(UserEasyBean user);

        void showAdsText(List<AdBean> ads);
        /**
         * Boxed Boolean, so null can be passed besides true and false.
         */
        void exchangeCallback(Boolean result);
    }

    interface PersonalModel extends BaseModel {

        Observable<UserEasyBean> getPersonalInfo(int id);

        Observable<UserEasyBean> Login(String id, String name, String headPic, String deviceToken, String lotteryType, int loginType, String fromType,
                                String deviceId, String fromSource, String city, String district, String countyName,
                                int userId);

        Observable<List<AdBean>> getAdsText(String region);
        Observable<Boolean> addShareVideo(int type, String videoId);

        Observable<Boolean> exchange(int userId,int productId);
    }
}
