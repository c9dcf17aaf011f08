/*
 * Binds the caller's list of job applications to rows of a RecyclerView. Each row shows the post,
 * the salary range, the company and the creation time. The list is read by index and never copied,
 * so changes to it need a notify call to appear.
 */
package com.example.totomohiro.qtstudy.adapter.recruitment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.qtstudy.R;
import com.yz.net.bean.recruiment.MyRecruitmentListBean;

import java.util.List;

/**
 * Rows of applications: post, salary, company and date.
 */
public class RecruimentPostListAdapter extends RecyclerView.Adapter<RecruimentPostListAdapter.ViewHolder> {

    private final Context context;
    private final List<MyRecruitmentListBean> list;

    public RecruimentPostListAdapter(Context context, List<MyRecruitmentListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recruitment_post, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The bean is read fresh at each bind, so a recycled holder always shows the item at its
        // new position.
        MyRecruitmentListBean bean = list.get(position);
        holder.postName.setText(bean.getPostName());
        // Lower 8 and upper 12 show as "8-12K". A null bound appears as "null".
        holder.salary.setText(bean.getDownSalary() + "-" + bean.getUpSalary() + "K");
        holder.companyName.setText(bean.getCompanyName());
        holder.time.setText(bean.getCreateTime());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The four views are looked up once per inflated row and then reused on every later bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView postName;
        final TextView salary;
        final TextView companyName;
        final TextView time;

        ViewHolder(View itemView) {
            super(itemView);
            postName = itemView.findViewById(R.id.tv_post_name);
            salary = itemView.findViewById(R.id.tv_salary);
            companyName = itemView.findViewById(R.id.tv_company_name);
            time = itemView.findViewById(R.id.tv_time);
        }
    }
}
