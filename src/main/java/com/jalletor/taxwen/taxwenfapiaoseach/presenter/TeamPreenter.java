/*
 * Only keeps the TeamView it is built with in mteamView; it sends no requests of its own.
 */
package com.jalletor.taxwen.taxwenfapiaoseach.presenter;

import com.jalletor.taxwen.taxwenfapiaoseach.base.BasePresenter;
import com.jalletor.taxwen.taxwenfapiaoseach.view.TeamView;

/**
 * 用于发票团队的接口的处理
 */
public class TeamPreenter extends BasePresenter<TeamView> {

    public TeamView mteamView;
    public TeamPreenter(TeamView teamView) {
        mteamView = teamView;
    }
}
