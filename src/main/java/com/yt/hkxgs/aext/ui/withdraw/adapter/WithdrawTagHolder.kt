/*
 * Binds a section-title row by copying the row's title into its single text view.
 */
package com.yt.hkxgs.aext.ui.withdraw.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.yt.hkxgs.aext.ui.withdraw.data.WithdrawData
import com.yt.hkxgs.databinding.HolderWithdrawTagBinding

class WithdrawTagHolder(val bind:HolderWithdrawTagBinding) :RecyclerView.ViewHolder(bind.root){
    companion object{
    fun create(parent:ViewGroup):WithdrawTagHolder{
        val inflater=LayoutInflater.from(parent.context)
        return WithdrawTagHolder(HolderWithdrawTagBinding.inflate(inflater,parent,false))
    }
    }
    /**
     * A null row changes nothing, so a recycled view keeps the title it already shows.
     */
    fun  bindData(data:WithdrawData.WeChatWithdraw?){
        data?.run {
            bind.tvTag.text=title
        }
    }
}
