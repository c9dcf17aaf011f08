/*
 * Wraps the three profile calls: a GET of the current profile, a file upload, and a JSON post of
 * the edited fields. Each call hands the raw reply to the caller's callback.
 */
package com.example.totomohiro.qtstudy.ui.user.modify;

import com.yz.net.NetWorkRequest;
import com.yz.net.callback.NetWorkCallBack;
import com.yz.net.bean.user.GetUserInfoBean;
import com.yz.net.config.Urls;

import java.io.File;

import org.json.JSONObject;

/** The profile requests. */
public class ModifyUserInfoInteractor {

    public void getUserInfo(NetWorkCallBack<GetUserInfoBean> callBack) {
        NetWorkRequest.getInstance().get(Urls.GET_USER_INFO, null, callBack);
    }

    /** Answers the uploaded file's address. */
    public void upImg(File file, NetWorkCallBack<String> callBack) {
        NetWorkRequest.getInstance().upload(Urls.UPLOAD_FILE, file, callBack);
    }

    /**
     * The JSON object is posted as the body exactly as given. Which fields it holds is decided by
     * the caller.
     */
    public void modifyInfo(JSONObject json, NetWorkCallBack<String> callBack) {
        NetWorkRequest.getInstance().postJson(Urls.MODIFY_USER_INFO, json, callBack);
    }
}
