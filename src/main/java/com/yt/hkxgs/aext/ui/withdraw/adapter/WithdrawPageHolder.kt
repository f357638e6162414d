/*
 * Binds one amount row of the withdraw grid, in one of two forms. A row with cash -1 shows a fixed
 * hint that cannot be clicked. Any other row shows its tag and its formatted amount, and reports
 * taps through click.
 */
package com.yt.hkxgs.aext.ui.withdraw.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.base.expend.MView.clickWithTrigger
import com.android.base.helper.HSpannable
import com.android.base.helper.hide
import com.android.base.helper.show
import com.yt.hkxgs.aext.ui.withdraw.data.WithdrawData
import com.yt.hkxgs.databinding.HolderWithdrawItemBinding
import com.yt.hkxgs.normalbus.helper.ExtMange.money100

class WithdrawPageHolder(val bind: HolderWithdrawItemBinding) : RecyclerView.ViewHolder(bind.root){
    companion object{
        fun create(parent: ViewGroup):WithdrawPageHolder{
            val inflater=LayoutInflater.from(parent.context)
            return WithdrawPageHolder(HolderWithdrawItemBinding.inflate(inflater,parent,false))
        }
    }

    /**
     * Must be set before bindData runs on a non-hint row; the adapter assigns it just before each
     * bind.
     */
    lateinit var click:(WithdrawData.WeChatWithdraw)->Unit

    fun bindData(item: WithdrawData.WeChatWithdraw) {
        //cash为-1时显示微信提示项，不可点击
    if(item.cash == -1L){
        bind.tvMoney.isSelected = true
        bind.tvMoney.text = ""
        bind.tvTag.hide()
        bind.tvWx.show()
        // Drops any listener left on a recycled view by an earlier amount row, so the hint row
        // cannot be tapped.
        bind.tvMoney.setOnClickListener(null)
        return
    }

        // A recycled holder may still show the hint, and hide the tag, from a -1 row.
        bind.tvWx.hide()
        bind.tvTag.show()

        // money100 comes from ExtMange and is used here only as the text to show.
        val yuan = item.cash.money100()
        bind.tvTag.text = item.tag
        bind.tvMoney.isSelected = item.selected
        //设置部分文字大小
        bind.tvMoney.text = HSpannable.with("${yuan}").size(17,yuan.length-1,yuan.length).toSpannable()

        // The lambda captures this item, so a tap reports the row that was bound last.
        bind.tvMoney.clickWithTrigger {
            click(item)
        }
    }
}
