/*
 * Renders each logistics trace entry as a timeline row showing the status name, the time and a
 * description. The description is built from the trace status, the operator details and the order
 * info shared by all rows. bindItemViewData builds the text, using getName and getPhone to choose
 * which fields of the entry to use for the operator type. It then passes the text to
 * buildDescSpan, which highlights the last bracketed group and turns the phone number inside it
 * into a tap-to-dial link. Each row's dot and connector lines are set from its adapter position,
 * so the first row is highlighted and the list ends without a trailing line.
 */
package com.solraro.mifengtech.mmyueche.user.ui.parcel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerDefaultAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.parcel.model.SmallExpressOrderInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.parcel.model.TraceResult;

import java.util.List;

public class LogisticsTraceAdapter extends MmRecyclerDefaultAdapter<TraceResult> {
    /**
     * Order-level data shared by all rows; statuses 4, 5 and 7 read the driver plate number or
     * service point name and hours from it, so those rows dereference it.
     */
    private SmallExpressOrderInfoResult mExpressOrderInfoResult;

    public LogisticsTraceAdapter(Context context, List<TraceResult> traceResult
            , SmallExpressOrderInfoResult smallExpressOrderInfoResult) {
        super(context, traceResult);
        this.mExpressOrderInfoResult = smallExpressOrderInfoResult;
    }

    @Override
    public int getAdapterLayoutId() {
        return R.layout.item_logistics_trace;
    }

    @Override
    protected void bindItemViewData(ViewHolder holder, TraceResult mData) {
        holder.setText(R.id.tv_status, mData.trace_name);
        holder.setText(R.id.tv_time, mData.current_datetime);
        TextView tvDesc = holder.getView(R.id.tv_desc);
        // desc stays empty and phone stays null for any trace_status outside 3 to 7, and for
        // status 7 at a service point when service_point_info is null; buildDescSpan then returns
        // an empty span.
        String desc = "";
        // phone is the exact substring placed into desc, so buildDescSpan can find it again with
        // indexOf and make it the dial link.
        String phone = null;
        if (mData.trace_status == 3) {
            if (mData.is_service_point == 1) {
                desc = "已到服务点寄出快件" + "(" + getName(mData) + "  " + getPhone(mData) + ")";
                phone = getPhone(mData);
            } else {
                desc = "已上门收取快件(" + getName(mData) + "  " + getPhone(mData) + ")";
                phone = getPhone(mData);
            }
        } else if (mData.trace_status == 4) {
            desc = "快件正在安全送往目的地(" + getName(mData) + "  " + getPhone(mData) + "  " + mExpressOrderInfoResult.driver_info.plate_num + ")";
            phone = getPhone(mData);
        } else if (mData.trace_status == 5) {
            // The last '(' here opens the hours-and-phone group, so buildDescSpan highlights that
            // group, not the name, and searches it for the phone.
            desc = "快件已送达(" + getName(mData)
                    + ")，请及时取件。(营业时间："
                    + (mExpressOrderInfoResult.service_point_info != null
                    ? mExpressOrderInfoResult.service_point_info.receive_site_business_hour : "") + "  联系电话 "
                    + getPhone(mData) + ")";
            phone = getPhone(mData);
        } else if (mData.trace_status == 6) {
            // Full-width brackets are used here, and buildDescSpan recognises those as well as
            // ASCII ones.
            desc = "您的快件已签收，如有疑问请联系（" + getName(mData) + " " + getPhone(mData) + "）。期待再次为您服务！";
            phone = getPhone(mData);
        } else if (mData.trace_status == 7) {
            if (mData.is_service_point != 1) {
                desc = "您的快件已退件，退件原因：" + mData.trace_desc + "(" + getName(mData) + " " + getPhone(mData) + ")。期待再次为您服务！";
                phone = getPhone(mData);
            } else {
                if (mExpressOrderInfoResult.service_point_info != null) {
                    desc = "您的快件已退件，退件原因：" + mData.trace_desc + "(" + mExpressOrderInfoResult.service_point_info.receive_site_name
                            + " 营业时间：" + mExpressOrderInfoResult.service_point_info.receive_site_business_hour + "  联系电话 "
                            + getPhone(mData) + ")";
                    phone = getPhone(mData);
                }
            }
        }

        tvDesc.setText(buildDescSpan(desc, phone));
        // Without LinkMovementMethod the ClickableSpan on the phone would be drawn but would never
        // receive taps.
        tvDesc.setMovementMethod(LinkMovementMethod.getInstance());

        View viewDot = holder.getView(R.id.view_dot);
        // Only the first row gets the coloured dot and hides the upward line, and only the last
        // row hides the downward line; with 3 items, position 0 gets a coloured dot with its up
        // line hidden, and position 2 gets a gray dot with its down line gone.
        int position = holder.getAdapterPosition();
        if (position == 0) {
            viewDot.setBackgroundResource(R.drawable.bg_logistics_dot);
        } else {
            viewDot.setBackgroundResource(R.drawable.bg_logistics_dot_gray);
        }
        View viewLine = holder.getView(R.id.view_line);
        if (position == (getItemCount() - 1)) {
            viewLine.setVisibility(View.GONE);
        } else {
            viewLine.setVisibility(View.VISIBLE);
        }

        View viewLineUp = holder.getView(R.id.view_line_up);
        if (getItemCount() == 1 || position == 0)
            viewLineUp.setVisibility(View.INVISIBLE);
        else
            viewLineUp.setVisibility(View.VISIBLE);
    }

    /**
     * Picks the name field by operator_type; any other type yields an empty string, leaving only
     * the phone and spaces inside the brackets.
     */
    public String getName(TraceResult mData) {
        if (mData.operator_type == 3) {//3快递 1网点  4三方
            return mData.operator_name;
        } else if (mData.operator_type == 1) {
            return mData.site_name;
        } else if (mData.operator_type == 4) {
            return mData.carrier_name;
        }
        return "";
    }

    /**
     * Uses the same operator_type branches as getName so name and phone come from the same party;
     * unknown types give "", which buildDescSpan skips as an empty phone.
     */
    public String getPhone(TraceResult mData) {
        if (mData.operator_type == 3) {//3快递 1网点  4三方
            return mData.operator_phone;
        } else if (mData.operator_type == 1) {
            return mData.contact_phone;
        } else if (mData.operator_type == 4) {
            return mData.carrier_phone;
        }
        return "";
    }

    /**
     * Styles the final bracketed group of desc in bold black, and inside it makes the first
     * occurrence of phone blue, underlined and clickable to open the dialer.
     */
    private SpannableStringBuilder buildDescSpan(String desc, final String phone) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(desc);
        if (TextUtils.isEmpty(desc)) {
            return spannableStringBuilder;
        }
        // 最后一对括号是需要作为特殊颜色处理的地方
        int startBracket = desc.lastIndexOf('(');
        int startBracket2 = desc.lastIndexOf('（');
        // Takes whichever bracket kind appears later, so text mixing ASCII and full-width brackets
        // still resolves to its final group.
        startBracket = startBracket2 > startBracket ? startBracket2 : startBracket;
        if (startBracket == -1) {
            return spannableStringBuilder;
        }
        char bracketStartChar = desc.charAt(startBracket);
        int endBracket;
        // The closing bracket searched for must be the same kind as the opening one.
        if (bracketStartChar == '(') {
            endBracket = desc.indexOf(')', startBracket);
        } else {
            endBracket = desc.indexOf('）', startBracket);
        }
        // An unclosed bracket extends the span to the end of the text; otherwise adding 1 makes
        // the exclusive end include the closing bracket, e.g. "X(A  12)" gives startBracket 1,
        // closing bracket at 7, span [1,8).
        if (endBracket == -1) {
            endBracket = desc.length();
        } else {
            endBracket += 1;
        }
        spannableStringBuilder.setSpan(new ForegroundColorSpan(0xff000000), startBracket, endBracket, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), startBracket, endBracket, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 括号中需要处理的电话号码
        if(!TextUtils.isEmpty(phone) && phone.length()>0){
            // The search starts at the bracket, so an identical number earlier in the text is not
            // linked; in the example above, phone "12" is found at 5, giving span [5,7).
            int startPhone = desc.indexOf(phone, startBracket);
            if (startPhone >= startBracket && startPhone < endBracket) {
                int endPhone = startPhone + phone.length();
                spannableStringBuilder.setSpan(new ForegroundColorSpan(0xff2168eb), startPhone, endPhone, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new UnderlineSpan(), startPhone, endPhone, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call itself.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone));
                        mContext.startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(0xff2168eb);
                        ds.setUnderlineText(true);
                    }
                }, startPhone, endPhone, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableStringBuilder;
    }
}
