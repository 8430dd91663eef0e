/*
 * Keeps the CreateteamView passed to its constructor in a public field and sends no requests of
 * its own.
 */
package com.jalletor.taxwen.taxwenfapiaoseach.presenter;

import com.jalletor.taxwen.taxwenfapiaoseach.base.BasePresenter;
import com.jalletor.taxwen.taxwenfapiaoseach.view.CreateteamView;

public class CreateteamPresenter extends BasePresenter<CreateteamView> {
    public CreateteamView mcreateteamView;
    public CreateteamPresenter(CreateteamView view) {
        mcreateteamView=view;
    }
}
