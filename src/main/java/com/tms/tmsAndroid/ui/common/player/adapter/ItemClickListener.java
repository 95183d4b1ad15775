package com.tms.tmsAndroid.ui.common.player.adapter;

import android.view.View;

import com.tms.tmsAndroid.ui.common.support.model.SettingItem;

class ItemClickListener implements View.OnClickListener {
	// 点击切面使用的连接点静态信息
	private static org.aspectj.lang.a_2.a_3 onClickStaticPart = null;
	final SettingAdapter settingAdapter;
	final SettingAdapter.SettingItemHolder holder;
	final SettingItem item;
	final int position;

	static {
		// Runs once, before any instance exists, so onClick always finds onClickStaticPart set.
		initStaticPart();
	}

	ItemClickListener(SettingAdapter settingAdapter, SettingAdapter.SettingItemHolder holder, SettingItem item, int position) {
		this.settingAdapter = settingAdapter;
		this.holder = holder;
		this.item = item;
		this.position = position;
	}

	private static void initStaticPart() {
		b.a.a.b.b_2 factory = new b.a.a.b.b_2("SettingAdapter.java", ItemClickListener.class);
		onClickStaticPart = factory.a("method-execution", factory.a("1", "onClick", "com.tms.tmsAndroid.ui.common.player.adapter.SettingAdapter$1", "android.view.View", "v", "", "void"), 48);
	}

	@Override
	public void onClick(View view) {
		try {
			org.aspectj.lang.a_2 joinPoint = b.a.a.b.b_2.a(onClickStaticPart, this, this, view);
			// The array order must be listener, view, join point, because ClickInvocation reads it
			// by index.
			cn.leo.click.a_2.c().a(new ClickInvocation(new Object[]{this, view, joinPoint}).a(69648));
		} catch (Throwable throwable) {
			// sneakyThrow never returns. The throw only satisfies the compiler, and checked
			// exceptions escape unwrapped.
			throw sneakyThrow(throwable);
		}
	}

	static final void dispatchItemClick(ItemClickListener listener, View view, org.aspectj.lang.a_2 thisJoinPoint) {
		// position is the one captured at bind time, so it can be stale if rows move without a
		// rebind.
		listener.settingAdapter.itemClickListener.onItemClick(listener.holder, listener.item, listener.position);
	}

	// 将受检异常原样抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
