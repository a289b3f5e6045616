/*
 * Navigation helpers that start other screens from a Context or Activity. checkLogin and goLogin
 * send users without a session to NewLoginActivity. goYouzan and goBannerLink open pages in web
 * activities, passing the target as the "url" extra. For type 1 links, goBannerLink treats linkUrl
 * as a package name and hands it to openApp, which launches that app's launcher activity, opens a
 * download page, or only shows a toast.
 */
package com.prinetra.tools;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import com.hjq.toast.ToastUtils;
import com.prinetra.activity.NewLoginActivity;
import com.prinetra.activity.WebActivity;
import com.prinetra.activity.YouZanTestWebActivity;

import java.util.List;

public class SkipUtils {

    public static void goLogin(Context context) {
        Intent intent = new Intent(context, NewLoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Returns true only when StringUtils.isLogin reports a session; otherwise it opens the login
     * screen, shows a short toast and returns false, so a caller can guard an action with one if.
     */
    public static boolean checkLogin(Context context) {
        boolean flag = false;
        if (StringUtils.isLogin(context)) {
            flag = true;
        } else {
            goLogin(context);
            Toast.makeText(context, "请先登陆", Toast.LENGTH_SHORT).show();
        }
        return flag;
    }

    public static void goYouzan(Context context, String url) {
        Intent intent = new Intent(context, YouZanTestWebActivity.class);
        intent.putExtra("url", url);

        // The title extra is fixed, so every page opened through here gets the same title whatever
        // url is passed.
        intent.putExtra("title","商品");

        context.startActivity(intent);
    }

    public static void goBannerLink(Activity activity, int linkType, String linkname, String linkUrl, String downloadLink)
    {
        // Nothing is started when StringUtils.isNull(linkUrl) is true, whatever the link type.
        if(!StringUtils.isNull(linkUrl)) {
            switch (linkType) {
                // For app links linkUrl carries a package name, not a web address; linkType 2 or
                // any other value, such as 0, loads linkUrl in WebActivity.
                case 1://app
                    openApp(activity, linkUrl, linkname, downloadLink);
                    break;
                case 2://web
                    activity.startActivity(new Intent(activity, WebActivity.class)
                            .putExtra("url", linkUrl));
                    break;
                default:
                    activity.startActivity(new Intent(activity, WebActivity.class)
                            .putExtra("url", linkUrl));
                    break;
            }
        }
    }

    /**
     * If the package is not installed, downloadUrl is opened with ACTION_VIEW (without one, only a
     * toast is shown). Otherwise the app's launcher activity is started.
     */
    private static void openApp(Activity activity
            , String packageName, String appname, String downloadUrl)
    {
        PackageInfo pi=null;
        try {
           // getPackageInfo throws NameNotFoundException for a package that is not installed; pi
           // then stays null, which the branches below read as not installed.
           pi= activity.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if(pi==null&&StringUtils.isNull(downloadUrl))//未安装，也没有下载页
        {
            ToastUtils.show("暂未安装"+appname);
        }else if(pi==null)//未安装
        {
            ToastUtils.show("暂未安装"+appname+",跳转至下载页。");
            Uri uri = Uri.parse(downloadUrl);
            Intent it =new Intent();
            it.setAction(Intent.ACTION_VIEW);
            it.setData(uri);
            activity.startActivity(it);
        }else
        {
            // Finds the package's launcher activity by querying MAIN/LAUNCHER intents restricted
            // to that package.
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resolveIntent.setPackage(pi.packageName);

            //通过getPackageManager()的queryIntentActivities方法遍历
            List<ResolveInfo> resolveinfoList = activity.getPackageManager()
                    .queryIntentActivities(resolveIntent, 0);

            // Only the first match is used; if the package has no launcher activity the list is
            // empty and nothing is started.
            ResolveInfo resolveinfo = resolveinfoList.isEmpty() ? null : resolveinfoList.iterator().next();
            if (resolveinfo != null) {
                //packagename = 参数packname
                String packageNames = resolveinfo.activityInfo.packageName;
                //这个就是我们要找的该APP的LAUNCHER的Activity[组织形式：packagename.mainActivityname]
                String className = resolveinfo.activityInfo.name;
                //LAUNCHER Intent
                Intent intents = new Intent(Intent.ACTION_MAIN);
                intents.addCategory(Intent.CATEGORY_LAUNCHER);

                //设置ComponentName参数1:packagename参数2:MainActivity路径
                ComponentName cn = new ComponentName(packageNames, className);

                // The explicit component makes the intent start exactly the resolved activity
                // instead of letting the system choose.
                intents.setComponent(cn);
                activity.startActivity(intents);
            }
        }
    }
}
