/*
 * Renders a tree of learning-content nodes. Each row shows a title, optional HTML content in a
 * WebView, and its children in a nested list built from another instance of this adapter with the
 * same type. When type is 1 and the node's hasJob is "1", the row also shows a project-evaluation
 * block and requests the node's details by id. It then fills the mentor evaluation from the work
 * whose jobId matches the job's jobId. Responses check that the row still holds the same item
 * before touching its views.
 */
package com.example.totomohiro.qtstudy.adapter.project.process.learning

import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.totomohiro.qtstudy.R
import com.example.totomohiro.qtstudy.utils.Utils
import com.yz.base.util.BaseUtil
import com.yz.base.util.KLog
import com.yz.net.NetWorkRequest
import com.yz.net.bean.IndexTree
import com.yz.net.bean.NetWorkBody
import com.yz.net.bean.project.process.ModuleIndex
import com.yz.net.callback.NetWorkCallBack
import com.yz.net.config.Urls
import com.yz.widget.expand.ExpandRecyclerView

/**
 * 描述：创业-学习内容的详情列表
 */
class LearningContentDetailContentAdapter(val type: Int) : BaseQuickAdapter<IndexTree, BaseViewHolder>(R.layout.item_learning_content_detail_content, null) {

    override fun convert(holder: BaseViewHolder, item: IndexTree) {
        // A null title falls back to an empty string, which is also what the log lines print.
        var title = ""
        if (item.title != null) {
            title = item.title!!
        }
        holder.setText(R.id.tv_title, title)
        val webView = holder.getView<WebView>(R.id.web_view)
        val clTutor = holder.getView<ConstraintLayout>(R.id.cl_tutor) //导师点评
        // Null or empty content hides the WebView, so rows without body text take no space for it.
        if (item.content.isNullOrEmpty()) {
            webView.visibility = View.GONE
        } else {
            webView.visibility = View.VISIBLE
            Utils.setLoadDataWebViewSetting(webView)
            BaseUtil.loadDataWithBaseURL(webView, item.content)
        }
        val rvLearn = holder.getView<ExpandRecyclerView>(R.id.rv_learn_content)
        // Every bind creates a fresh layout manager and child adapter, so the nesting repeats for
        // each level of children down the tree.
        rvLearn.layoutManager = LinearLayoutManager(context)
        val adapter = LearningContentDetailContentAdapter(type)
        rvLearn.adapter = adapter
        adapter.setNewInstance(item.children)

        val clProjectEvaluation = holder.getView<ConstraintLayout>(R.id.cl_project_evaluation)
        val hasJob = item.hasJob
        var hasJobFlag = ""
        if (hasJob != null) {
            hasJobFlag = hasJob
        }
        // hasJob is compared as text; only type 1 with hasJob equal to "1" shows the evaluation
        // block, and every other case hides it.
        if (type == 1 && !TextUtils.isEmpty(hasJobFlag) && hasJobFlag == "1") {
            Utils.setAddTutorWeChatMessageSpan(holder.getView<TextView>(R.id.tv_add_tutor_wechat_message), context) //添加导师微信联系人
            KLog.d("hasJob a =$hasJobFlag,title=$title,type=$type")
            clProjectEvaluation.visibility = View.VISIBLE
            val webMentorProjectEvaluationContent = holder.getView<WebView>(R.id.web_mentor_project_evaluation_content)
            Utils.setLoadDataWebViewSetting(webMentorProjectEvaluationContent)
            val id = item.id

            clTutor.visibility = View.GONE
            val tvMentorProjectEvaluationContent = holder.getView<TextView>(R.id.tv_mentor_project_evaluation_content)//导师评价内容
            // The placeholder is loaded before the request so a recycled row does not keep showing
            // another item's evaluation while this one loads; the text view and tutor block start
            // hidden.
            BaseUtil.loadDataWithBaseURL(webMentorProjectEvaluationContent, "暂无导师评价哦")
            webMentorProjectEvaluationContent.visibility = View.VISIBLE
            tvMentorProjectEvaluationContent.visibility = View.GONE
            clTutor.visibility = View.GONE
            // The request is sent on every bind, so scrolling a row back into view fetches the
            // details again.
            NetWorkRequest.getInstance().get<ModuleIndex>(Urls.INCUBATION_LEARNING_CONTENT_DETAILS + id, null, object : NetWorkCallBack<ModuleIndex> {
                override fun onSuccess(netWorkBody: NetWorkBody<ModuleIndex>) {
                    // A row recycled for another item while this loaded keeps what it shows now.
                    if (getItemOrNull(holder.bindingAdapterPosition) !== item) return
                    // Resetting to the placeholder first means every path that finds no job, no
                    // works or no matching work ends with the placeholder shown and the tutor
                    // block hidden.
                    BaseUtil.loadDataWithBaseURL(webMentorProjectEvaluationContent, "暂无导师评价哦")
                    tvMentorProjectEvaluationContent.visibility = View.GONE
                    clTutor.visibility = View.GONE
                    val moduleIndex = netWorkBody.data
                    if (moduleIndex != null) {
                        val moduleJob = moduleIndex.job
                        if (moduleJob != null) {
                            val jobId = moduleJob.jobId
                            val works = moduleJob.works
                            if (jobId != null) {
                                if (works != null && works.isNotEmpty()) {
                                    for (work in works) {
                                        // Only the first work whose jobId equals the job's jobId
                                        // is used; the loop breaks after handling it.
                                        if (work?.jobId != null && work.jobId!! == jobId) {
                                            val approveInfo = work.approveInfo
                                            val iframe = work.iframe

                                            webMentorProjectEvaluationContent.visibility = View.VISIBLE
                                            // With neither approveInfo nor iframe the work counts
                                            // as unreviewed: the placeholder is shown and the
                                            // tutor block hidden.
                                            if (TextUtils.isEmpty(approveInfo) && TextUtils.isEmpty(iframe)) {
                                                clTutor.visibility = View.GONE
                                                BaseUtil.loadDataWithBaseURL(webMentorProjectEvaluationContent, "暂无导师评价哦")
                                                break
                                            } else {
                                                clTutor.visibility = View.VISIBLE
                                            }

                                            // approveInfo goes into the WebView; when it is empty
                                            // the WebView is hidden and only the iframe-based text
                                            // remains.
                                            if (!TextUtils.isEmpty(approveInfo)) {
                                                BaseUtil.loadDataWithBaseURL(webMentorProjectEvaluationContent, approveInfo)
                                            } else {
                                                webMentorProjectEvaluationContent.visibility = View.GONE
                                            }
                                            Utils.setMentorProjectEvaluationContentSpan(tvMentorProjectEvaluationContent, context, iframe) //配置导师评价内容省略号点击事件
                                            break
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                override fun onError(netWorkBody: NetWorkBody<ModuleIndex>) {
                    // As on success, a failure is ignored if the row now shows another item;
                    // otherwise it restores the placeholder and hides the tutor block.
                    if (getItemOrNull(holder.bindingAdapterPosition) !== item) return
                    BaseUtil.loadDataWithBaseURL(webMentorProjectEvaluationContent, "暂无导师评价哦")
                    clTutor.visibility = View.GONE
                }
            })
        } else {
            KLog.d("hasJob b =$hasJobFlag,title=$title,type=$type")
            clProjectEvaluation.visibility = View.GONE //项目评价
        }
    }
}
