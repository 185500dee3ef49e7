/*
 * Lists expert articles filtered by two spinners, animal category and technique. initData requests
 * all animal categories and the first 20 techniques. Each reply in onNext fills a label list and
 * an item list, then a handler message builds the matching spinner. The technique reply also
 * triggers an unfiltered article request; article replies replace the articles list and refresh
 * ExpertArticleAdapter through message 2. Picking a spinner entry re-requests with both current
 * filters, and tapping an article opens its detail screen. Users whose role is "1" also get an add
 * button leading to EditArticleActivity.
 */
package cn.garsatec.com.animalhusbandry.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.adapter.ExpertArticleAdapter;
import cn.garsatec.com.animalhusbandry.api.AnimalApi;
import cn.garsatec.com.animalhusbandry.config.AppConstants;
import cn.garsatec.com.animalhusbandry.model.AnimalListResponse;
import cn.garsatec.com.animalhusbandry.model.AnimalTypeResponse;
import cn.garsatec.com.animalhusbandry.model.ArticleResponse;
import cn.garsatec.com.animalhusbandry.model.BaseResponse;

import com.king.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mikehhuang.com.common_lib.common.utils.JsonUtil;
import mikehhuang.com.common_lib.common.utils.LogUtil;

public class LessonActivity extends BaseActivity implements View.OnClickListener, com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener {

    private Spinner categorySpinner;
    private Spinner skillSpinner;
    private ListView listView;
    /**
     * Null means no category filter; it is set from the spinner, where position 0 is the prompt
     * entry.
     */
    private Integer selectedCategoryId;
    /**
     * Spinner labels with a prompt at index 0, so label i corresponds to categories.get(i - 1).
     */
    private List<String> categoryNames;
    /**
     * Same layout as categoryNames: a prompt at index 0, then one label per entry of techniques.
     */
    private List<String> techniqueNames;
    /**
     * Sends its results to this activity's onNext. Besides articles, it also issues the category
     * request.
     */
    AnimalApi articleRequester;
    AnimalApi techniqueRequester;
    /**
     * Rows shown by lessonAdapter; onItemClick indexes it by list position, so its order must
     * match the adapter's data.
     */
    private List<ArticleResponse.Article> articles;
    private List<AnimalListResponse.AnimalItem> categories;
    private List<AnimalTypeResponse.AnimalType> techniques;

    ExpertArticleAdapter lessonAdapter;
    /**
     * Decides whether spinner selections call getExpertArticle (true) or getExpertVideo (false).
     */
    private Boolean showArticles=true;
    private Integer selectedSkillId=null;
    @Override
    public void initUI() {
        setContentView(R.layout.activity_lesson);
        listView=findView(R.id.list_view);
        initTitleBar();
        findSpinners();
    }
    private int pageNumber=0;

    @Override
    public void initData() {
        categoryNames=new ArrayList<>();
        techniqueNames=new ArrayList<>();
        articles=new ArrayList<>();
        categories=new ArrayList<>();
        techniques=new ArrayList<>();
        // The category and technique requests are sent together, and their replies can come back
        // in either order.
        articleRequester=new AnimalApi(this,this);
        articleRequester.getAllAnimalCategories();
        techniqueRequester=new AnimalApi(this,this);
        techniqueRequester.getTechniqueList(1,20);

    }

    @Override
    public void addListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArticleResponse.Article article=articles.get(position);
                // Only items flagged isArticle open the detail screen; onNext sets the flag on
                // every item from getExpertArticle.
                if (article.isArticle){//文章
                    Intent intent=new Intent(LessonActivity.this,ExpertArticleDetailActivity.class);
                    // The Article object itself goes into the Intent, which requires it to be
                    // Serializable or Parcelable.
                    intent.putExtra("articleList",articles.get(position));
                    startActivity(intent);
                }
            }
        });

    }

    private void findSpinners(){
        categorySpinner=findView(R.id.spinner_category);
        skillSpinner=findView(R.id.spinner_skill);

    }
    private void initTitleBar(){
        TextView tvLeftButton=findView(R.id.iv_leftButton);
        tvLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvLeftButton.setVisibility(View.VISIBLE);
        TextView tvTitle=findView(R.id.tv_title);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.knowledge_lessons);


        ImageView addButton=findView(R.id.iv_rightButton);
        // Compares the role as a string; only "1" shows the add button and wires its click.
        if (AppConstants.userRole.equals("1")){
            addButton.setVisibility(View.VISIBLE);
            addButton.setImageResource(R.drawable.add_icon);
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(LessonActivity.this, EditArticleActivity.class);
                    // The casts pick the Serializable overload of putExtra. The lists hold
                    // whatever has loaded so far and may be empty if the replies have not arrived.
                    intent.putExtra("contentCategory", ((Serializable) categories));
                    intent.putExtra("contentTechnique", ((Serializable) techniques));
                    startActivity(intent);
                }
            });
        }else {
            addButton.setVisibility(View.GONE);
        }

    }
    @Override
    public void onClick(View v) {

    }
    /**
     * Message codes: 0 builds the category spinner, 1 builds the technique spinner, and 2 and 3
     * bind or refresh the article list.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    initCategorySpinner();
                    break;
                case 1:
                    initSkillSpinner();
                    break;
                case 2:
                    // The first article reply creates the adapter; later replies pass the same
                    // list to setData.
                    if (lessonAdapter==null){
                        lessonAdapter=new ExpertArticleAdapter(LessonActivity.this,articles);
                        listView.setAdapter(lessonAdapter);
                    }else {
                        lessonAdapter.setData(articles);
                    }
                    break;
                case 3:
                    if (lessonAdapter==null){
                        lessonAdapter=new ExpertArticleAdapter(LessonActivity.this,articles);
                        listView.setAdapter(lessonAdapter);
                    }else {
                        lessonAdapter.setData(articles);
                    }
                    break;
            }
        }
    };

    /**
     * Builds a new adapter and listener each time a category reply arrives, using the
     * already-filled categoryNames.
     */
    private void initCategorySpinner(){

        ArrayAdapter<String> categoryAdapter = new ArrayAdapter<>(this,
                R.layout.item_select, categoryNames);
        categoryAdapter.setDropDownViewResource(R.layout.item_drop);
        categorySpinner.setAdapter(categoryAdapter);
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the prompt and clears the filter. Otherwise the label is shifted
                // back by one; for example, position 3 maps to categories.get(2).
                if (position==0){
                    selectedCategoryId=null;
                }else {
                    selectedCategoryId=categories.get(position-1).id;
                }
                if (showArticles){
                    // Always asks for page 1 with size 10 and keeps the last technique choice, so
                    // the two filters combine.
                    articleRequester.getExpertArticle(1,10,selectedCategoryId,selectedSkillId);
                }else {
                    articleRequester.getExpertVideo(1,10,selectedCategoryId,selectedSkillId);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initSkillSpinner(){
        ArrayAdapter<String> techniqueAdapter = new ArrayAdapter<>(this,
                R.layout.item_select, techniqueNames);
        techniqueAdapter.setDropDownViewResource(R.layout.item_drop);
        skillSpinner.setAdapter(techniqueAdapter);
        skillSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position==0){
                    selectedSkillId=null;
                }else {
                    // Same one-off mapping as the category spinner: position 2 maps to
                    // techniques.get(1).
                    selectedSkillId=techniques.get(position-1).id;
                }
                if (showArticles){
                    articleRequester.getExpertArticle(1,10,selectedCategoryId,selectedSkillId);
                }else {
                    articleRequester.getExpertVideo(1,10,selectedCategoryId,selectedSkillId);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    @Override
    public void onNext(String result, String method) {
        LogUtil.log("-----method-------->"+method+"______result_______----->" + result);
        // Every reply is parsed first for the shared success flag; a failure shows its message and
        // skips the handling below.
        BaseResponse baseResponse= JsonUtil.fromJson(result,BaseResponse.class);
        if (!baseResponse.success){
            showToast(baseResponse.message);
            return;
        }

        switch (method){
            // Matches the method name string AnimalApi reports back for the category request.
            case "getAllAnimalCategory":
                AnimalListResponse animalListResponse= JsonUtil.fromJson(result,AnimalListResponse.class);
                categories.clear();
                categoryNames.clear();
                if (animalListResponse.content!=null){
                    for (AnimalListResponse.AnimalItem animalItem:animalListResponse.content){
                        categoryNames.add(animalItem.animalName);
                        categories.add(animalItem);
                    }
                    // The prompt is inserted after the loop at index 0, which shifts every label
                    // one place ahead of its entry in categories. If content is null, both lists
                    // stay empty.
                    categoryNames.add(0,"请选择动物类型");
                }

                handler.sendEmptyMessage(0);

                break;
            case "getTechniqueList":
                AnimalTypeResponse animalTypeResponse=JsonUtil.fromJson(result,AnimalTypeResponse.class);
                techniqueNames.clear();
                techniques.clear();
                if (animalTypeResponse.content!=null){
                    // Techniques are read from content.listData, unlike categories, whose content
                    // is the list itself.
                    for (AnimalTypeResponse.AnimalType animalType:animalTypeResponse.content.listData){
                        techniqueNames.add(animalType.type_name);
                        techniques.add(animalType);
                    }
                    techniqueNames.add(0,"请选择一个分类");
                }
                handler.sendEmptyMessage(1);
                // The first article load waits for the technique reply and sends no page, size or
                // filters.
                articleRequester.getExpertArticle(null,null,null,null);
                break;
            case "getExpertArticle":
                ArticleResponse articleResponse= JsonUtil.fromJson(result,ArticleResponse.class);
                // Replaces rather than appends, since each article request here fetches a single
                // first page.
                articles.clear();
                if (articleResponse!=null && articleResponse.content!=null){
                    for (ArticleResponse.Article article:articleResponse.content.listData){
                        // Marks each item so the click handler treats it as an article.
                        article.isArticle=true;
                        articles.add(article);
                    }
                }
                handler.sendEmptyMessage(2);
                break;
        }
    }

    @Override
    public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e, String method) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending handler messages so none rebuild spinners or the list after the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
