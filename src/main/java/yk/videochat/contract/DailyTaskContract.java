/*
 * Backs a daily task screen. The model loads a TaskEntity for a user, emits OneThird progress and
 * counts as Integer Observables, and runs doTask for a TaskBean. The view has callbacks for the
 * entity and both integers, but none for doTask's result.
 */
package yk.videochat.contract;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.TaskEntity;

public interface DailyTaskContract {
    abstract class DailyTaskPresenter extends BasePresenter<DailyTaskView, DailyTaskModel2> {
    }

    interface DailyTaskView extends BaseView {
        void showDailyTask(TaskEntity task);

        void showOneThirdFinished(int result);

        void showOneThirdCount(int result);
    }

    interface DailyTaskModel2 extends BaseModel {
        Observable<TaskEntity> getDailyTask(int userId);

        Observable<Integer> finishOneThirdTask(int id, int userId);

        Observable<Integer> finishOneThirdCount(int id);

        Observable<TaskBean> doTask(int uid, int tid);
    }
}
