/*
 * Opens or creates a private database named "stu.db" while setting up its UI. It makes sure a
 * usertable with an autoincrement id and two text columns exists, and closes the database in
 * onDestroy.
 */
package cn.garsatec.com.animalhusbandry.activity;

import android.database.sqlite.SQLiteDatabase;

import cn.garsatec.com.animalhusbandry.R;

import com.king.base.BaseActivity;

public class TestActivity extends BaseActivity {

    SQLiteDatabase database;
    @Override
    public void initUI() {
        setContentView(R.layout.activity_test);

        database = openOrCreateDatabase("stu.db", MODE_PRIVATE, null);

        String sql = "create table if not exists usertable(_id integer primary key autoincrement,sname text,snumber text)";
        database.execSQL(sql );

    }

    @Override
    public void initData() {

    }

    @Override
    public void addListeners() {

    }

    @Override
    protected void onDestroy() {
        database.close();
        super.onDestroy();
    }
}
