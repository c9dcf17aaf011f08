/*
 * HTTP client wrapper on OkHttp, shared as one lazily created instance, that sends GET, form,
 * JSON, basic-auth form and multipart requests asynchronously and hands every result to a
 * NetWorkCallBack on the main thread. The GET, form and JSON calls add a stored bearer token when
 * present and tell the parser so. parseResponseJson turns the server's code/message/data envelope
 * into a NetWorkBody, converting data with Gson. Transport failures go through dealException,
 * which picks a network or system error message.
 */
package com.yz.net;

import android.accounts.NetworkErrorException;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.yz.base.ContextHolder;
import com.yz.base.util.BaseUtil;
import com.yz.base.util.GsonUtil;
import com.yz.base.util.KLog;
import com.yz.base.util.SpUtil;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.callback.NetWorkCallBack;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Credentials;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class NetWorkRequest {
  /**
   * volatile so the double-checked locking in getInstance never publishes a half-built instance.
   */
  private volatile static NetWorkRequest mInstance;
  private volatile OkHttpClient mOkHttpClient;
  /**
   * Bound to the main looper: every callback method is posted through it, so callers may touch
   * views directly.
   */
  private final Handler mHandler = new Handler(Looper.getMainLooper());
  private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
  private static final MediaType MEDIA_TYPE_OCTET = MediaType.parse("application/octet-stream");
  /**
   * Envelope code that marks success; it is also the default when the body has no code field.
   */
  private static final int SUCCESS_CODE = 1000;

  private NetWorkRequest() {
  }

  public static NetWorkRequest getInstance() {
    if (mInstance == null) {
      synchronized (NetWorkRequest.class) {
        if (mInstance == null) {
          mInstance = new NetWorkRequest();
        }
      }
    }
    return mInstance;
  }

  /**
   * 获取OkHttpClient实例
   *
   * @return OkHttpClient
   */
  public OkHttpClient getOkHttpClient() {
    if (mOkHttpClient == null) {
      // Every limit is 600 seconds; pingInterval only matters for HTTP/2 and web socket
      // connections.
      final OkHttpClient.Builder builder = new OkHttpClient.Builder()
          .connectTimeout(600, TimeUnit.SECONDS)
          .callTimeout(600, TimeUnit.SECONDS)
          .pingInterval(600, TimeUnit.SECONDS)
          .readTimeout(600, TimeUnit.SECONDS)
          .writeTimeout(600, TimeUnit.SECONDS);
      // The client is built once and reused for every request; if the trust manager or socket
      // factory cannot be made, OkHttp keeps its own default TLS setup.
      final X509TrustManager x509TrustManager = getX509TrustManager();
      if (x509TrustManager != null) {
        final SSLSocketFactory socketFactory = getSSLSocketFactory(x509TrustManager);
        if (socketFactory != null) {
          builder.sslSocketFactory(socketFactory, x509TrustManager);
        }
      }
      mOkHttpClient = builder.build();
    }
    return mOkHttpClient;
  }

  /**
   * 获取系统默认的TrustManager
   *
   * @return X509TrustManager
   */
  private X509TrustManager getX509TrustManager() {
    try {
      final TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      // A null KeyStore initializes the factory with the system's installed CA certificates; the
      // first X509TrustManager found is returned, or null when none exists or setup throws.
      factory.init((KeyStore) null);
      for (TrustManager trustManager : factory.getTrustManagers()) {
        if (trustManager instanceof X509TrustManager) {
          return (X509TrustManager) trustManager;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * 取得工厂
   *
   * @return SSLSocketFactory
   */
  private SSLSocketFactory getSSLSocketFactory(final X509TrustManager trustManager) {
    SSLSocketFactory factory = null;
    try {
      final TrustManager[] trustManagers = new TrustManager[]{trustManager};
      final SSLContext sslContext = SSLContext.getInstance("TLS");
      // Null key managers mean no client certificate is offered; null is returned if TLS is
      // unavailable or init fails.
      sslContext.init(null, trustManagers, new SecureRandom());
      factory = sslContext.getSocketFactory();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return factory;
  }

  /**
   * get 请求
   */
  public <T> void get(String url, Map<String, String> params, final NetWorkCallBack<T> callback) {
    final StringBuilder stringBuilder = new StringBuilder(url);
    // Appends each pair as key=value joined by &, then drops the trailing &: {page=1, size=20} on
    // /list gives /list?page=1&size=20, in the map's key order. Keys and values are appended as
    // given, without URL encoding.
    if (null != params && params.size() > 0) {
      stringBuilder.append("?");
      for (String key : params.keySet()) {
        stringBuilder.append(key).append("=").append(params.get(key)).append("&");
      }
      url = stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString();
    }
    final Request.Builder builder = new Request.Builder();
    final String token = SpUtil.getToken();
    // hasToken is captured so the parser knows whether a 401 means the stored session was
    // rejected.
    final boolean hasToken = !TextUtils.isEmpty(token);
    if (hasToken) {
      builder.addHeader("Authorization", "Bearer " + token);
    }
    getOkHttpClient().newCall(builder.url(url).build()).enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        dealException(null, e, callback);
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        parseResponseJson(response, hasToken, callback);
      }
    });
  }

  /**
   * post map
   */
  public <T> void postMap(String url, Map<String, String> params, final NetWorkCallBack<T> callback) {
    final FormBody.Builder body = new FormBody.Builder();
    if (null != params && params.size() > 0) {
      String value;
      for (String key : params.keySet()) {
        value = params.get(key);
        // Entries with null values are left out of the form rather than sent as empty fields.
        if (value != null) {
          body.add(key, value);
        }
      }
    }
    final Request.Builder builder = new Request.Builder();
    final String token = SpUtil.getToken();
    final boolean hasToken = !TextUtils.isEmpty(token);
    if (hasToken) {
      builder.addHeader("Authorization", "Bearer " + token);
    }
    getOkHttpClient().newCall(builder.url(url).post(body.build()).build()).enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        dealException(null, e, callback);
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        parseResponseJson(response, hasToken, callback);
      }
    });
  }

  /**
   * post json
   */
  public <T> void postJson(String url, JSONObject json, final NetWorkCallBack<T> callback) {
    // The JSONObject's string form is the body, sent with a UTF-8 JSON content type.
    final RequestBody body = RequestBody.create(json.toString(), MEDIA_TYPE_JSON);
    final Request.Builder builder = new Request.Builder();
    final String token = SpUtil.getToken();
    final boolean hasToken = !TextUtils.isEmpty(token);
    if (hasToken) {
      builder.addHeader("Authorization", "Bearer " + token);
    }
    getOkHttpClient().newCall(builder.url(url).post(body).build()).enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        dealException(null, e, callback);
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        parseResponseJson(response, hasToken, callback);
      }
    });
  }

  public <T> void postAuthBody(String url, Map<String, String> params, final NetWorkCallBack<T> callback) {
    final FormBody.Builder body = new FormBody.Builder();
    if (null != params && params.size() > 0) {
      String value;
      for (String key : params.keySet()) {
        value = params.get(key);
        if (value != null) {
          body.add(key, value);
        }
      }
    }
    // Uses HTTP basic credentials instead of the stored token, and passes hasToken as false so a
    // 401 here reaches onError instead of opening the login screen.
    getOkHttpClient().newCall(new Request.Builder().url(url).post(body.build()).header("Authorization",
        Credentials.basic("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET")).build()).enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        dealException(null, e, callback);
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        parseResponseJson(response, false, callback);
      }
    });
  }

  //上传文件
  public <T> void upload(String url, File file, final NetWorkCallBack<T> callback) {
    // The file is streamed as the single multipart part named "file" under its own file name; no
    // Authorization header is sent.
    final RequestBody requestBody = RequestBody.create(file, MEDIA_TYPE_OCTET);
    final MultipartBody multipartBody = new MultipartBody.Builder()
        .setType(MultipartBody.FORM)
        .addFormDataPart("file", file.getName(), requestBody)
        .build();
    getOkHttpClient().newCall(new Request.Builder().url(url).post(multipartBody).build()).enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        dealException(null, e, callback);
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        parseResponseJson(response, false, callback);
      }
    });
  }

  /**
   * 解析json数据
   *
   * @param response response
   * @param callback callback
   * @throws IOException IOException
   */
  private <T> void parseResponseJson(final Response response, final boolean hasToken, final NetWorkCallBack<T> callback) throws IOException {
    // With no callback the response body is not read, only closed.
    if (null != callback) {
      final ResponseBody responseBody = response.body();
      if (responseBody != null) {
        // Read on OkHttp's worker thread, since string() blocks, can be called once and also
        // closes the response; only this string and the HTTP status travel into the main-thread
        // task.
        final String responseString = responseBody.string();
        final int code = response.code();
        mHandler.post(() -> {
          final NetWorkBody body = new NetWorkBody<>();
          try {
            final JSONObject jsonObject = new JSONObject(responseString);
            // Success needs both HTTP 200 and an envelope code of 1000, a missing code counting as
            // 1000. For HTTP 500 with {"message":"busy"} the code is 1000 but the status fails, so
            // onError gets code 1000 and message busy.
            body.setCode(jsonObject.optInt("code", SUCCESS_CODE));
            // Falls back to error_description, then to an empty string, when message is absent.
            body.setMessage(jsonObject.optString("message", jsonObject.optString("error_description")));
            //成功回调
            if (code == 200 && body.getCode() == SUCCESS_CODE) {
              try {
                // Taken from the first parameterized interface the callback's own class declares;
                // if it declares none or only a raw one, the exception is caught below and onError
                // receives code 5000.
                final Type type = ((ParameterizedType)
                    callback.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
                // A missing data key and a JSON null both give the text "null"; then the whole
                // response is converted to the target type instead, and data becomes an empty
                // string if that fails.
                final String json = jsonObject.optString("data", "null");
                //data不为空
                if (!TextUtils.isEmpty(json)) {
                  if (json.equals("null")) {
                    try {
                      body.setData(GsonUtil.toBean(responseString, type));
                    } catch (Exception e) {
                      body.setData("");
                    }
                  } else if (json.startsWith("{") || json.startsWith("[")) {
                    // Object or array text is converted with Gson; any other value, such as "ok"
                    // from {"data":"ok"}, is passed on as a plain string.
                    body.setData(GsonUtil.toBean(json, type));
                  } else {
                    //非json数据直接作为字符串
                    body.setData(json);
                  }
                } else {
                  // An empty data string reaches the callback as an empty string.
                  body.setData(json);
                }
                callback.onSuccess(body);
              } catch (Exception e) {
                KLog.e(e);
                // 5000 is set locally for failures while converting the data, with the exception
                // text as the message.
                body.setCode(5000);
                body.setMessage(e.toString());
                callback.onError(body);
              }
            } else {
              // Only a request that carried a token treats 401 as an expired session. The stored
              // user and apply entries are cleared, and the login activity, looked up by name, is
              // started from the application context, which needs FLAG_ACTIVITY_NEW_TASK. The
              // callback is not called in this case.
              if (hasToken && code == 401) {
                try {
                  SpUtil.clear("user");
                  SpUtil.clear("apply");
                  Intent intent = new Intent(ContextHolder.applicationContext(),
                      Class.forName("com.example.totomohiro.qtstudy.ui.login.LoginActivity"));
                  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  ContextHolder.applicationContext().startActivity(intent);
                } catch (Exception e) {
                  KLog.e(e);
                }
              } else {
                callback.onError(body);
              }
            }
          } catch (Exception e) {
            // Reached when the body is not valid JSON, such as an HTML error page, and reported
            // with code 5000.
            KLog.e(e);
            body.setCode(5000);
            body.setMessage(e.toString());
            callback.onError(body);
          }
        });
      } else {
        // Posted to the main thread like every other result.
        mHandler.post(() -> callback.onError(new NetWorkBody<>("body为null")));
      }
    } else {
      response.close();
    }
  }

  /**
   * 异常处理
   *
   * @param throwable throwable
   * @param callback  callback
   */
  private <T> void dealException(NetWorkBody<T> body, Throwable throwable, final NetWorkCallBack<T> callback) {
    // Every caller passes a null body, so a fresh NetWorkBody is used and only its message is set;
    // its code keeps the NetWorkBody default.
    KLog.e("dealException", throwable);
    if (null != callback) {
      if (null == body) {
        body = new NetWorkBody<>();
      }
      // The exception itself and then its cause are classified, since a network exception may come
      // with or without a cause. The first network exception found decides.
      for (final Throwable error : new Throwable[]{throwable, throwable.getCause()}) {
        if (null != error) {
          if (error instanceof SocketTimeoutException ||
              error instanceof NetworkErrorException ||
              error instanceof SocketException ||
              error instanceof UnknownHostException ||
              error instanceof ConnectException) {
            // Example: an IOException wrapping a ConnectException first sets the system error
            // message, then its cause overwrites it with the network error and ends the loop.
            body.setMessage(BaseUtil.getResString(R.string.network_error));
            break;
          } else {
            body.setMessage(BaseUtil.getResString(R.string.system_error));
          }
        } else {
          body.setMessage(BaseUtil.getResString(R.string.system_error));
        }
      }
      final NetWorkBody<T> errorBody = body;
      // Delivered on the main thread; with a null callback the failure is only logged.
      mHandler.post(() -> callback.onError(errorBody));
    }
  }
}
