package cn.garsatec.com.animalhusbandry.activity;

import android.database.sqlite.SQLiteDatabase;

import cn.garsatec.com.animalhusbandry.R;

import com.king.base.BaseActivity;

public class TestActivity extends BaseActivity {

    SQLiteDatabase database;
    @Override
    public void e() {
        setContentView(R.layout.activity_test);

        database = SQLiteDatabase.openOrCreateDatabase("/data/data/cn.garsatec.com.animalhusbandry/database/stu.db",null);

        String sql = "create table usertable(_id integer primary key autoincrement,sname text,snumber text)";
        database.execSQL(sql );

    }

    @Override
    public void f() {

    }

    @Override
    public void g() {

    }
}
