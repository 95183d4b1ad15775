/*
 * Click listener for one settings row that sends each click through SingleClickAspect's around
 * advice rather than calling the handler directly. onClick builds a join point from a static part
 * prepared once, wraps listener, view and join point in a ClickInvocation and hands it to
 * aroundClick. If the advice proceeds, ClickInvocation.run calls dispatchItemClick, which forwards
 * holder, item and position.
 */
package com.tms.tmsAndroid.ui.common.player.adapter;

import android.view.View;

import cn.leo.click.SingleClickAspect;

import com.tms.tmsAndroid.ui.common.support.model.SettingItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ItemClickListener implements View.OnClickListener {
	// 点击切面使用的连接点静态信息
	private static JoinPoint.StaticPart onClickStaticPart = null;
	final SettingAdapter settingAdapter;
	final SettingAdapter.SettingItemHolder holder;
	final SettingItem item;
	final int position;

	static {
		initStaticPart();
	}

	ItemClickListener(SettingAdapter settingAdapter, SettingAdapter.SettingItemHolder holder, SettingItem item, int position) {
		this.settingAdapter = settingAdapter;
		this.holder = holder;
		this.item = item;
		this.position = position;
	}

	private static void initStaticPart() {
		Factory factory = new Factory("SettingAdapter.java", ItemClickListener.class);
		onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.common.player.adapter.SettingAdapter$1", "android.view.View", "v", "", "void"), 48);
	}

	@Override
	public void onClick(View view) {
		try {
			JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
			SingleClickAspect.aspectOf().aroundClick(new ClickInvocation(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			// Rethrows anything from the advice unchanged, checked exceptions included, because
			// onClick cannot declare them.
			throw sneakyThrow(throwable);
		}
	}

	static final void dispatchItemClick(ItemClickListener listener, View view, JoinPoint thisJoinPoint) {
		// Reads the adapter's handler at click time, so a handler set after binding still applies;
		// if none was set, this throws NullPointerException.
		listener.settingAdapter.itemClickListener.onItemClick(listener.holder, listener.item, listener.position);
	}

	// 将受检异常原样抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
