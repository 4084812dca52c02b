package cn.tormerio.base.utilities;

interface ResultCallback {

	void onResult(Object result);
}
