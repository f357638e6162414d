/*
 * Feeds a RecyclerView from a fixed list of withdraw rows and picks a holder from each row's type.
 * Rows typed TYPE_TITLE get a WithdrawTagHolder. Every other type, TYPE_CASH included, gets a
 * WithdrawPageHolder. The click callback must be assigned before the first bind, because
 * onBindViewHolder hands it to every amount holder.
 */
package com.yt.hkxgs.aext.ui.withdraw.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.yt.hkxgs.aext.ui.withdraw.data.WithdrawData

class WithdrawPageAdapter(val list:List<WithdrawData.WeChatWithdraw>):RecyclerView.Adapter<RecyclerView.ViewHolder>(){

   /**
    * Lateinit: reading it before it is assigned throws, which happens on the first amount row
    * bound.
    */
   lateinit var click:(WithdrawData.WeChatWithdraw)->Unit

   // type1:表示标题 type2:表示金额
   override fun getItemViewType(position: Int): Int {
      return  list[position].type
   }

   override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      // Any viewType other than 1 falls through to the amount holder.
      return if(viewType==TYPE_TITLE){
         WithdrawTagHolder.create(parent)
      }else{
         WithdrawPageHolder.create(parent)
      }

   }

   override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      if(holder is WithdrawPageHolder){
         holder.click=click
         holder.bindData(list[position])
      }else if(holder is WithdrawTagHolder){
         holder.bindData(list[position])
      }
   }

   override fun getItemCount(): Int {
     return list.size
   }

   companion object{
      const val TYPE_TITLE=1
      const val TYPE_CASH=2
   }

}
