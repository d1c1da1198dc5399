/*
 * Lists the logged-in user's inter-city trip orders page by page and lets the user pick orders to
 * invoice. It then opens the invoice form screen for them. The adapter reports each selection
 * change through a callback, which updates the count, the total and the comma-joined order_id. The
 * next button asks the server for invoice info for order_id and shows either a limit dialog or a
 * confirm dialog; the confirm dialog's callback fills selected_order and starts the form screen.
 * Refresh, load-more, onResume and the response handlers all share mCommonParamBean.page_index,
 * and the handlers use it to decide whether to replace or extend the list.
 */
package com.solraro.mifengtech.mmyueche.user.ui.invoice.ticket;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.InvoiceTask;
import com.solraro.mifengtech.mmyueche.user.manager.ProtocolManager;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.InterCityCarInvoiceOrderResult;
import com.solraro.mifengtech.mmyueche.user.model.response.InterCityCarInvoiceResult;
import com.solraro.mifengtech.mmyueche.user.model.response.InvoiceOrderDetailListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.InvoiceCityConfirmDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.InvoiceCityMaxTipsDialog;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.CityRouteOpenInvoiceActivity;
import com.solraro.mifengtech.mmyueche.user.ui.invoice.InterCityCarInvoiceActivity;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageLoadProtocolActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 城际专车行程开票
 */
public class RouteCityItemActivity extends DefaultActivity {

	@BindView(R.id.ll_content)
	LinearLayout ll_content;
	@BindView(R.id.tv_tips)
	TextView tv_tips;
	@BindView(R.id.recycler_view)
	XRecyclerView recycler_view;
	@BindView(R.id.ll_bottom)
	LinearLayout ll_bottom;
	@BindView(R.id.ll_total)
	LinearLayout ll_total;
	@BindView(R.id.ll_empty)
	LinearLayout ll_empty;
	@BindView(R.id.tv_next)
	TextView tv_next;
	@BindView(R.id.tv_amount)
	TextView tv_amount;
	@BindView(R.id.tv_route_count)
	TextView tv_route_count;
	@BindView(R.id.tv_role_tips)
	TextView tv_role_tips;
	/**
	 * Backing list handed to the adapter; it is cleared and appended in place so the adapter keeps
	 * seeing the same instance.
	 */
	List<InterCityCarInvoiceOrderResult> mList = new ArrayList<>();
	private RouteCityItemAdapter2 mAdapter;
	private BaseRequest.CommonParamBean mCommonParamBean;
	private ProtocolManager mProtocolManager;
	private String business_type = "";
	/**
	 * Comma-joined keys of the selected orders, rebuilt by getTotalAmount on each selection change
	 * and sent to queryOpenInvoiceInfo; stays null until the first selection callback runs.
	 */
	private String order_id;
	/**
	 * Blocks a second invoice-info request while one is in flight; cleared again in onFinish and
	 * onError.
	 */
	private boolean isRequesting = false;
	/**
	 * Order last reported by the selection callback; its fields are overwritten before it is
	 * passed whole to the form screen.
	 */
	private InterCityCarInvoiceOrderResult selected_order;

	@Override
	public int getLayoutId() {
		return R.layout.activity_invoice_route_city_item;
	}

	/**
	 * 进入开票规则协议页面
	 */
	private void gotoProtocolPage() {
		// Shared by the clickable phrase in the empty hint, the rules label and the adapter's role
		// callback.
		Intent mIntent = new Intent(getActivity(), WebPageLoadProtocolActivity.class);
		mIntent.putExtra("protocol_types", "7");
		startActivityWithAnim(mIntent, false);
	}

	@Override public void initLoad() {

		tv_next.setBackground(GlobalData.getInstance().createSelectorDrawable(this));
		tv_amount.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
		// Null if the starting intent carries no such extra, which replaces the empty-string
		// default.
		business_type = getIntent().getStringExtra("business_type");
		tv_role_tips.setText("城际专车开票规则");
		tv_tips.setText("您还没有需要开票的行程，详细情况请查看城际专车开票规则");
		showNavTitleDefault("城际专车行程开票");
		mProtocolManager = ProtocolManager.create();
		mCommonParamBean = CommonUtils.createCommonParam();
		// Must come after tv_tips.setText, because it searches the text just set for the rules
		// phrase.
		setRulesTextColor();

		recycler_view.setLoadingMoreEnabled(true);
		recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		mAdapter = new RouteCityItemAdapter2(this, mList);
		ll_total.setVisibility(View.VISIBLE);

		mAdapter.setRouteItemCallback(new RouteCityItemAdapter2.RouteItemCallback() {
			@Override public void role() {
				gotoProtocolPage();
			}

			@Override
			public void selectedOrder(HashMap<String, String> selectedList, InterCityCarInvoiceOrderResult order) {
				// A null or empty map disables the next button and shows a count of 0.
				if (selectedList != null && selectedList.size() > 0) {
					tv_next.setEnabled(true);
					tv_route_count.setText(selectedList.size() + "");
				} else {
					tv_next.setEnabled(false);
					tv_route_count.setText("0");
				}
				// getTotalAmount also rebuilds order_id as a side effect, so it has to run on
				// every selection change, not only to refresh the label.
				tv_amount.setText(getTotalAmount(selectedList));

				selected_order = order;
			}

			@Override public void maxTips(String maxTips) {

				InvoiceCityMaxTipsDialog mDialog = new InvoiceCityMaxTipsDialog(RouteCityItemActivity.this, maxTips, maxTips);
				mDialog.show();
			}
		});
		recycler_view.setAdapter(mAdapter);
		recycler_view.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				// Restarting at page 1 tells onSuccess to clear mList before adding the result.
				mCommonParamBean.page_index = 1;
				httpGetInvoiceOrderList();
			}

			@Override
			public void onLoadMore() {
				// Incremented before the request; onError steps it back, so the same page is asked
				// for again on the next load-more.
				mCommonParamBean.page_index += 1;
				httpGetInvoiceOrderList();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the list every time the screen becomes visible, including on return from the
		// invoice form, starting again from the first page.
		mCommonParamBean.page_index = 1;
		httpGetInvoiceOrderList();
		if (mAdapter != null) {
			// Resets the bottom summary only when the adapter holds no selection.
			if (mAdapter.selectedList == null || mAdapter.selectedList.size() == 0) {
				tv_route_count.setText("0");
				tv_amount.setText("￥0.00");
			}
		}
	}

	/**
	 * 获取选中的订单总金额，并拼接选中的订单号
	 *
	 * @param selectedList 选中的订单号与金额
	 */
	private String getTotalAmount(HashMap<String, String> selectedList) {
		double total_amount = 0.00;
		order_id = "";
		for (Map.Entry<String, String> item : selectedList.entrySet()) {
			Object amount = item.getValue();
			if (order_id == "") {
				order_id = item.getKey().toString();
			} else {
				order_id += "," + item.getKey().toString();
			}
			total_amount += Utils.toDouble(amount);
		}
		return "￥" + Utils.decimalFormat(total_amount);
	}

	@OnClick({ R.id.tv_next, R.id.tv_role_tips })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_next:
			// order_id is null until the adapter's first selection callback; tv_next is also
			// disabled while the selection is empty.
			if (order_id == null) {
				showToast("请选择需要开票的行程");
				return;
			}
			getInvoiceOrderDetail();
			break;
		case R.id.tv_role_tips:
			gotoProtocolPage();
			break;
		}
	}

	/**
	 * 获取城际用车开票列表
	 */
	private void httpGetInvoiceOrderList() {
		UserInfoResult mUserInfoResult = GlobalData.getInstance().getLoginUserInfo();
		// With no logged-in user no request is sent, so onFinish does not run and the refresh or
		// load-more indicator is not completed here.
		if (null == mUserInfoResult) {
			return;
		}

		new InvoiceTask(InterCityCarInvoiceActivity.class.getSimpleName()).getInvoiceOrderListCity(mUserInfoResult.user_id, mCommonParamBean,
				new ResponseCallback<BaseResponse<InterCityCarInvoiceResult>>() {
					@Override public void onFinish(int method) {
						// Both indicators are stopped whichever one started the request.
						recycler_view.refreshComplete();
						recycler_view.loadMoreComplete();
					}

					@Override
					public void onSuccess(BaseResponse<InterCityCarInvoiceResult> response, int method) {
						if (null != response) {
							List<InterCityCarInvoiceResult> mInvoiceOrderResult = response.result;
							// Page 1 replaces the list; later pages append to it.
							if (mCommonParamBean.page_index == 1) {
								mList.clear();
							}
							// An empty first page shows the empty hint. An empty later page adds
							// nothing but keeps the content visible.
							if (mCommonParamBean.page_index == 1 && (mInvoiceOrderResult == null || mInvoiceOrderResult.size() == 0)) {
								ll_empty.setVisibility(View.VISIBLE);
								ll_content.setVisibility(View.GONE);
							} else {
								List<InterCityCarInvoiceOrderResult> orderList = getOrderList(mInvoiceOrderResult);
								if (orderList != null) {
									mList.addAll(orderList);
									mAdapter.notifyDataSetChanged();
								}
								ll_content.setVisibility(View.VISIBLE);
								ll_empty.setVisibility(View.GONE);
							}

						}
					}

					@Override public void onError(ResponseException exp, int method) {
						if (mCommonParamBean.page_index > 1) {
							mCommonParamBean.page_index--;
						}
						showToast(exp.getResult_msg());
					}

					@Override public void onStart(int method) {

					}
				});
	}

	/**
	 * Flattens the month groups into one order list and stamps each order with its group's month.
	 * For example, two months with 2 and 3 orders give 5 orders. Returns null for null or empty
	 * input, which onSuccess treats as nothing to add.
	 */
	private List<InterCityCarInvoiceOrderResult> getOrderList(List<InterCityCarInvoiceResult> mList) {
		if (mList == null || mList.size() == 0) {
			return null;
		}
		List<InterCityCarInvoiceOrderResult> orderList = new ArrayList<>();
		for (InterCityCarInvoiceResult monthResult : mList) {
			Iterator<InterCityCarInvoiceOrderResult> iterator = monthResult.order_list.iterator();
			while (iterator.hasNext()) {
				InterCityCarInvoiceOrderResult item = iterator.next();
				item.month = monthResult.month;
			}

			orderList.addAll(monthResult.order_list);
		}
		return orderList;
	}

	/**
	 * 将提示中的开票规则设为可点击的下划线文字
	 */
	private void setRulesTextColor() {
		String cs = tv_tips.getText().toString();
		// The span runs from the last occurrence to the end of the text. The tip set in initLoad
		// ends with this phrase, so exactly the phrase becomes underlined and clickable.
		int index = cs.lastIndexOf("城际专车开票规则");
		if (index == -1) {
			return;
		}

		SpannableString ss = new SpannableString(cs);
		ClickableSpan clickableSpan = new ClickableSpan() {
			@Override public void updateDrawState(TextPaint ds) {
				ds.setColor(getResources().getColor(R.color.black));
				ds.setUnderlineText(true);
			}

			@Override public void onClick(View widget) {
				gotoProtocolPage();
			}
		};
		ss.setSpan(clickableSpan, index, cs.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_tips.setText(ss);
		// Without LinkMovementMethod the ClickableSpan would not receive taps.
		tv_tips.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * 获取开票信息
	 */
	private void getInvoiceOrderDetail() {
		if (isRequesting) {
			return;
		}
		isRequesting = true;
		// The progress dialog and the flag are both undone in onFinish.
		showProgressDialog();
		String user_id = GlobalData.getInstance().getUserId();
		InvoiceTask mInvoiceTask = new InvoiceTask(InterCityCarInvoiceActivity.class.getSimpleName());
		mInvoiceTask.queryOpenInvoiceInfo(order_id, user_id, new ResponseCallback<BaseResponse<InvoiceOrderDetailListResult>>() {

			@Override public void onStart(int method) {
			}

			@Override public void onFinish(int method) {
				isRequesting = false;
				dismissProgressDialog();

			}

			@Override public void onSuccess(BaseResponse<InvoiceOrderDetailListResult> response, int method) {

				InvoiceOrderDetailListResult detail = response.getResult();
				if (null == detail) {
					showToast("数据异常!");
					return;
				}
				// 如果超过最大额度的话
				if (detail.is_exceed_max_amount == 1) {
					String content = "非常抱歉,您本次勾选的订单开票总金额已" + "超过"
							+ "<font color='" + GlobalData.getInstance().getThemeColor() + "'>"
							+ detail.max_amount + "</font>" + "元，"
							+ "请分开提交。如您有任何疑问请拨打客服热线 " +
							SystemConfigManager.getInstance().getCustomerServicePhone() +
							" 咨询，我们将竭诚为您服务！";
					InvoiceCityMaxTipsDialog mDialog = new InvoiceCityMaxTipsDialog(RouteCityItemActivity.this, content, content);
					mDialog.show();
					return;
				}
				// The confirm dialog gets the same order_id that was queried together with the
				// returned detail.
				InvoiceCityConfirmDialog dialog = new InvoiceCityConfirmDialog(getActivity(), order_id, detail);
				dialog.setDialogCallback(new InvoiceCityConfirmDialog.DialogCallback() {
					@Override public void OnClick(String invoice_type, String template_title, String total_price, String template_image, String passengerList) {
						if(selected_order == null){
							showToast("请选择需要开票的行程");
							return;
						}
						// Clears the selection and disables next before leaving, so that onResume
						// resets the summary when the user comes back.
						mAdapter.clearSelected();
						tv_next.setEnabled(false);
						selected_order.invoice_content = invoice_type;
						selected_order.type = template_title;
						selected_order.order_id = order_id;
						selected_order.business_type = "1";
						selected_order.sample_picture = template_image;
						Intent intent = new Intent(RouteCityItemActivity.this, CityRouteOpenInvoiceActivity.class);
						intent.putExtra("selected_order", selected_order);
						// Uses the server's total_price when present; otherwise it uses the
						// displayed total with "￥" stripped, e.g. "￥30.50" becomes "30.50".
						intent.putExtra("total_amount", total_price == null || "".equals(total_price) ? tv_amount.getText().toString().replace("￥", "") : total_price);
						intent.putExtra("passengerListJson", passengerList);
						startActivityWithAnim(intent, false);
					}
				});
				dialog.show();

			}

			@Override public void onError(ResponseException exp, int method) {
				// Clears the flag here as well so the next button works again after a failed
				// request.
				isRequesting = false;
				showToast(exp.getResult_msg());

			}

		});

	}

}
