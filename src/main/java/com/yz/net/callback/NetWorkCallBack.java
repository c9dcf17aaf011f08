/*
 * Declares the two outcomes of a request; each outcome receives the parsed body wrapper,
 * NetWorkBody<T>.
 */
package com.yz.net.callback;

import com.yz.net.bean.NetWorkBody;

/**
 * Result of a network request. Implement it with a concrete {@code T}: the request reads T from
 * this interface's type argument to parse {@code data}.
 */
public interface NetWorkCallBack<T> {

  void onSuccess(NetWorkBody<T> body);

  void onError(NetWorkBody<T> body);
}
