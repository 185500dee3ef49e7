/*
 * Displays the expert article layout; it loads no data and registers no listeners of its own.
 */
package cn.garsatec.com.animalhusbandry.activity;

import cn.garsatec.com.animalhusbandry.R;

import com.king.base.BaseActivity;

public class ExpertArticleActivity extends BaseActivity {

    @Override
    public void initUI() {
        setContentView(R.layout.activity_expert_article);
    }

    @Override
    public void initData() {

    }

    @Override
    public void addListeners() {

    }

}
