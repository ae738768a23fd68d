/*
 * Contract for a client of a remote service. Callers set connection callbacks, query connection
 * state, and obtain the remote service with an account accessor and a set of scopes. They can also
 * read the endpoint package, available features, minimum APK version and whether sign-in is
 * required.
 */
package app.gmsclient;

import accounts.AccountAccessor;

import connection.ConnectionListener;

import gmscommon.FeatureInfo;

import java.util.Set;

import views.ViewWrapper;

public interface ApiClient {

  void setCallbacks(ConnectionListener callbacks);

  boolean isConnected();

  boolean isConnecting();

  void checkAvailability();

  void disconnect(String reason);

  void attachView(ViewWrapper view);

  String  getEndpointPackageName();

  FeatureInfo[] getAvailableFeatures();

  boolean requiresSignIn();

  int getMinApkVersion();

  Set getScopes();

  void getRemoteService(AccountAccessor accountAccessor, Set scopes);

  void release();
}
