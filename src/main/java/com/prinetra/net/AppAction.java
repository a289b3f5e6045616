package com.prinetra.net;

import com.android.volley.Response;

import java.io.File;

import org.json.JSONObject;

/**
 * Network calls used by the app. Every call is asynchronous and reports back through a pair of
 * Volley callbacks: a Listener that receives the parsed JSON body, and an ErrorListener for
 * request failures.
 */
public interface AppAction {
    /**
     * 获取待跳转地址
     */
    void GetFoundUrl(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 开启智能电销，获取手机号
     */
    void OutGoingCall(String AppId,Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 获取导航列表
     *
     * @param listener
     * @param errorListener
     */
    void GetNavList(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /**
     * 获取商省E列表
     *
     * @param listener
     * @param errorListener
     */
    void GetSj_MeuaList(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /**
     * 获取京东商品列表
     *
     * @param listener
     * @param errorListener
     */
    void GetJDGoods(int page, int size, String sort, String keywork, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 获取抖音详情
     *
     * @param m_id
     * @param listener
     * @param errorListener
     */
    void GetTBListCommody(String m_id, final int page, final int size, String keywork, final int sort, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /**
     * 获取拼多多商品
     *
     * @param goodsId
     * @param listener
     * @param errorListener
     */
    void getPddImagList(String goodsId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /**
     * 获取待大签商品列表索引
     *
     * @param listener
     * @param errorListener
     */
    void GetDDQGoods(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 京东套优惠券
     *
     * @param goodsId
     * @param listener
     * @param errorListener
     */
    void GetJinDGoodsquan(String goodsId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /**
     * 京东获取商品详情
     *
     * @param goodsId
     * @param listener
     * @param errorListener
     */
    void GetJinDGoodsDital(String goodsId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /**
     * 获取京东列表索引
     *
     * @param listener
     * @param errorListener
     */
    void GetJinDMeua(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /**
     * 获取京东列表商品
     *
     * @param listener
     * @param errorListener
     */
    void GetJinDMeuaGoods(int page, int size, String catityId, String keyword, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 头条和短视频列表
     *
     * @param listener
     * @param errorListener
     */
    void GetAllGoods(String goodsType, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 查询自营商品列表
     *
     * @param page
     * @param limit
     * @param listener
     * @param errorListener
     */
    void GetZYTBMenuList(int page, int limit, String categoryId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 获取自营商品分类
     *
     * @param listener
     * @param errorListener
     */
    void GetZYTBMenu(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 获取自营商品详情
     *
     * @param goodsId
     * @param listener
     * @param errorListener
     */
    void GetZYCommodyDital(String goodsId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /**
     * 获取自营商品优惠券
     *
     * @param tbCoupon
     * @param listener
     * @param errorListener
     */
    void GetZYCoupon(String tbCoupon, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 查询淘宝的商品
     *
     * @param page
     * @param size
     * @param keyword
     * @param listener
     * @param errorListener
     */
    void GetMyTBCommody(int page, int size, String keyword, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /**
     * 查询我的淘宝优惠券
     *
     * @param page
     * @param limit
     * @param listener
     * @param errorListener
     */
    void GetMyTbQuan(int page, int limit, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * @param page
     * @param listener
     * @param errorListener
     */
    void GetTBRecomment(int page, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /**
     * 查询淘宝商品分类
     *
     * @param listener
     * @param errorListener
     */
    void GetTBMenu(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 查询淘宝商品
     *
     * @param page
     * @param size
     * @param keyword
     * @param menuId
     * @param listener
     * @param errorListener
     */
    void GetTBCommody(int page, int size, String keyword, String menuId, int SortID, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /**
     * 查询淘宝商品详情
     *
     * @param m_id
     * @param listener
     * @param errorListener
     */
    void GetTBListMsg(String m_id, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /**
     * 获取商品详情
     *
     * @param commodyId
     * @param listener
     * @param errorListener
     */
    void GetTBCommodyDital(String commodyId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /**
     * 查询商品的优惠券
     *
     * @param commodyId
     * @param listener
     * @param errorListener
     */
    void GetTBCoupon(String commodyId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 获取淘宝排名
     *
     * @param m_ID
     * @param listener
     * @param errorListener
     */
    void GetTBListReward(String m_ID, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /**
     * 查询淘宝的商品
     *
     * @param keyword
     * @param page
     * @param limit
     * @param sort
     * @param listener
     * @param errorListener
     */
    void GetTopCommody(int page, int limit, String categoryId, String keyword, String sort, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /**
     * 根据ID搜索商家
     *
     * @param traderId
     * @param listener
     * @param errorListener
     */
    void GetTrader(String traderId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 添加商家
     *
     * @param listener
     * @param errorListener
     */
    void addTrader(String uName, String uPhone, String uIDCard, String uKaiHName, String uKaiHNo, String uAdress,
                   String picId, String agentId, String token, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 修改商家信息
     *
     * @param traderid
     * @param uName
     * @param uPhone
     * @param uIDCard
     * @param uKaiHName
     * @param uKaiHNo
     * @param uAdress
     * @param listener
     * @param errorListener
     */
    void editTrader(String traderid,String uName, String uPhone, String uIDCard, String uKaiHName, String uKaiHNo,
                    String uAdress, final Response.Listener<JSONObject> listener, final Response.ErrorListener errorListener);


    /**
     * 根据商家检查修改商家信息
     *
     * @param token
     * @param traderId
     * @param listener
     * @param errorListener
     */
    void geteditTrader(String token,String traderId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);





    /**
     * 通过商家ID，代理商身份获取商户信息
     *
     * @param traderId
     * @param listener
     * @param errorListener
     */
    void getTraderInfo(String traderId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /**
     * 获取商户信息
     *
     * @param token          商家token
     * @param listener
     * @param errorListener
     */

    void getTrader(String token, float longitude, float latitude, String city, String keyword, String sentToken, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /**
     * 提交结算信息
     *
     * @param token          商家token
     * @param listener
     * @param errorListener
     */

    void submitSettle(String token,String schedule,String image, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 审核商家结算信息
     *
     * @param token
     * @param listener
     * @param errorListener
     */
    void auditTraderSettle(String token, String traderId, int status, String remark, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 获取商家结算信息
     *
     * @param traderId
     * @param listener
     * @param errorListener
     */
    void getTraderSettleInfo(String traderId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 设置删除商家
     *
     * @param token          商家token
     * @param listener
     * @param errorListener
     */

    void getTrader(String traderId,String name,String phone,String token,Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 修改商家热门信息
     *
     * @param traderId
     * @param text
     * @param listener
     * @param errorListener
     */
    void setTextMsg(String traderId, String text,String token, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 获取附近商家
     *
     * @param page
     * @param size
     * @param longitude
     * @param latitude
     * @param listener
     * @param errorListener
     */
    void nearTrader(int page, int size, float longitude, float latitude, String city, String keyword,
                    String TraderId, String sort, String token, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 获取商家列表:最新和最热
     *
     * @param page
     * @param size
     * @param longitude
     * @param latitude
     * @param listener
     * @param errorListener
     */
    void hotTrader(int page, int size, float longitude, float latitude, String city, String keyword, String sort,
                   Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 更新联系人
     *
     * @param AppID
     * @param listener
     * @param errorListener
     */
    void loadCallRecord(String AppID, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /**
     * 获取app信息
     *
     * @param listener
     * @param errorListener
     */
    void GetAboutInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 获取公告
     *
     * @param listener
     * @param errorListener
     */
    void GetNews(String code, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 获取帮助
     *
     * @param listener
     * @param errorListener
     */
    void GetHelpInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 获取抽奖链接
     *
     * @param listener
     * @param errorListener
     */
    void GetChouJiangLink(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 检测版本更新
     *
     * @param phone
     * @param listener
     * @param errorListener
     */
    void UpdateVersion(String phone, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 获取验证码
     *
     * @param phone
     * @param type
     * @param listener
     * @param errorListener
     */
    void VerifyCode(String phone, String type, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /**
     * 获取专线号码
     *
     * @param listener
     * @param errorListener
     */
    void GetBackNum(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 修改密码
     *
     * @param phone         手机号
     * @param listener
     * @param errorListener
     */
    void RePwd(String phone, String password, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 找回密码
     *
     * @param phone         手机号
     * @param listener
     * @param errorListener
     */
    void BackPwd(String phone, String code, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 重设密码
     *
     * @param phone         手机号
     * @param listener
     * @param errorListener
     */
    void ReTakePwd(String phone, String code, String password, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /**
     * 商家登录
     *
     * @param listener
     * @param errorListener
     */
    void TraderLogin(String userName, String userPwd, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /**
     * 获取签到信息
     *
     * @param listener
     * @param errorListener
     */
    void GetSignIn(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 上传文件
     *
     * @param filePath
     * @param listener
     * @param errorListener
     */
    void UploadFile(String filePath, File file, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 调用商家上传
     *
     * @param name
     * @param phone
     * @param picId
     * @param address
     * @param listener
     * @param errorListener
     */
    void uploadTrader(String name, String phone, String picId, String address, String token, float logi, float lati, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 调用商家上传
     *
     * @param name
     * @param phone
     * @param picId
     * @param address
     * @param listener
     * @param errorListener
     */
    void uploadTrader(String name, String phone, String picId, String address, String token, String logi, String lati, String city, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /**
     * 查询信息
     *
     * @param type
     * @param page
     * @param pageSize
     * @param listener
     * @param errorListener
     */
    void getDlUser(String type, int page, int pageSize, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /**
     * 提现记录
     *
     * @param token
     * @param page
     * @param pageSize
     * @param listener
     * @param errorListener
     */
    void getWithdraw(String token, int page, int pageSize, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /**
     * 充值信息
     *
     * @param listener
     * @param errorListener
     */
    void getRecharge(String token, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 更新加盟商地址
     *
     * @param listener
     * @param errorListener
     */
    void getLastToUser(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 获取最新地址
     *
     * @param listener
     * @param errorListener
     */
    void getLocalHost(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 获取商家账户
     *
     * @param token
     * @param listener
     * @param errorListener
     */
    void getCommission(String token, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 获取代理商账户
     *
     * @param token
     * @param listener
     * @param errorListener
     */
    void getAgent(String token, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /**
     * 反馈意见
     *
     * @param text
     * @param listener
     * @param errorListener
     */
    void postSuggest(String text, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 获取优惠券
     *
     * @param listener
     * @param errorListener
     */
    void getCouponList(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 刷单
     *
     * @param payType
     * @param ToKen
     * @param listener
     * @param errorListener
     */
    void autoHb(final String payType, String ToKen, String money, int time, int num, String remark, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /**
     * 登录
     *
     * @param token
     * @param listener
     * @param errorListener
     */
    void postToken(String token, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 冻结
     *
     * @param payType
     * @param ToKen
     * @param listener
     * @param errorListener
     */
    void frozenAll(final String payType, String ToKen, String money, int time, int num, String type,
                   Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 解冻
     *
     * @param payType
     * @param ToKen
     * @param listener
     * @param errorListener
     */
    void unfrozenAll(final String payType, String ToKen, String money, int time, int num, String type,
                     Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /**
     * 注册
     *
     * @param phone
     * @param code
     * @param password
     * @param listener
     * @param errorListener
     */
    void Register(String phone, String code, String password, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 登录
     *
     * @param userName
     * @param passworld
     * @param listener
     * @param errorListener
     */
    void Login(String userName, String passworld, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 登陆
     *
     * @param userName
     * @param passworld
     * @param listener
     * @param errorListener
     */
    void AgentLogin(String userName, String passworld, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 返利转给用户
     *
     * @param userName
     * @param listener
     * @param errorListener
     */
    void RechargeToUser(String userId, String userName, String text, String pass, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /**
     * 返利转给用户
     *
     * @param userName
     * @param listener
     * @param errorListener
     */
    void AccountRecharge(String userId, String userName, String text, String clearing, String pass, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 账户查询
     *
     * @param listener
     * @param errorListener
     */
    void AccountQuery(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 账户详情
     *
     * @param listener
     * @param errorListener
     */
    void AccountInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 账户详情更多
     *
     * @param listener
     * @param errorListener
     */
    void AccountMore(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 充值订单
     *
     * @param listener
     * @param errorListener
     */
    void GetCZorder(int page, int pageSize, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 获取代理商信息
     *
     * @param listener
     * @param errorListener
     */
    void getAgentInfo(String token, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 新闻
     * 获取公告
     *
     * @param listener
     * @param errorListener
     */
    void getNewsFromServer(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 升级
     *
     * @param userId
     * @param userName
     * @param type
     * @param listener
     * @param errorListener
     */
    void setAccount(String userId, String userName, String type, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 修改地址
     *
     * @param userId
     * @param url
     * @param token
     * @param listener
     * @param errorListener
     */
    void setHostLine(String userId, String url, String token, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 获取当前用户
     *
     * @param listener
     * @param errorListener
     */
    void getUserInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 利息记录
     *
     * @param page
     * @param pageSize
     * @param listener
     * @param errorListener
     */
    void getLiXiLog(int page, int pageSize, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 存款记录
     *
     * @param page
     * @param pageSize
     * @param listener
     * @param errorListener
     */
    void getCunKuanLog(int page, int pageSize, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 最近存款记录
     *
     * @param page
     * @param pageSize
     * @param listener
     * @param errorListener
     */
    void getLastCunKuanLog(int page, int pageSize, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 申请记录
     *
     * @param page
     * @param pageSize
     * @param listener
     * @param errorListener
     */
    void getShenQinLog(int page, int pageSize, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 商品数量
     *
     * @param listener
     * @param errorListener
     */
    void getGoodsNum(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 获取商家精品商品
     *
     * @param keyword
     * @param listener
     * @param errorListener
     */
    void getTraderAd(String keyword, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 获取代理精品商品
     *
     * @param keyword
     * @param listener
     * @param errorListener
     */
    void getAgentAd(String keyword, String limit, String status, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 获取精品商品
     *
     * @param listener
     * @param errorListener
     */
    void getHomepageAd(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 删除精品
     *
     * @param adId
     * @param listener
     * @param errorListener
     */
    void delAd(String adId, String token, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /**
     * @param listener
     * @param errorListener
     */
    void getCZShare(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 删除精品
     *
     * @param adId
     * @param token
     * @param listener
     * @param errorListener
     */
    void delPic(String adId, String pic, String token, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /**
     * 更新精品
     *
     * @param id
     * @param picurl
     * @param link
     * @param title
     * @param remark
     * @param listener
     * @param errorListener
     */
    void editAd(String id, String picurl, String link, String title, String remark, String token, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /**
     * 获取热门标签
     *
     * @param listener
     * @param errorListener
     */
    void hottagList(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /***
     * 羊毛返利
     * @param listener
     * @param errorListener
     */
    void getAllUser(String token, int page, int pageSize, String keyword, String timeLength, String payType, String type, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /***
     * 获取抖客订单
     * @param listener
     * @param errorListener
     */
    void getDtkOrder(String keyword, String type, int page, int pageSize, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /***
     获取订单详情
     * @param listener
     * @param errorListener
     */
    void getOrderInfo(String token, String orderId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /***
     通过抵价券id，获取抵价券详细信息
     * @param listener
     * @param errorListener
     */
    void getCoupon(String couponId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /***
     申请银行卡信息
     * @param listener
     * @param errorListener
     */
    void getSettleInfo(String token, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /***
     申请修改银行卡信息
     * @param listener
     * @param errorListener
     */
    void setSettleInfo(String bankName, String bankNameAddress, String bankCard, String money, String clearingPwd, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /***
     充值记录
     * @param listener
     * @param errorListener
     */
    void getAddDeposit(String token, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /***
     存款设置
     * @param listener
     * @param errorListener
     */
    void getDepositSetting(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /***
     用户存款信息
     * @param listener
     * @param errorListener
     */
    void getUserDeposit(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /***
     提现记录
     * @param listener
     * @param errorListener
     */
    void getApplyTx(String token, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /***
     团队信息
     * @param listener
     * @param errorListener
     */
    void getUserLower(int page, int pageSize, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /***
     获取餐厅列表信息
     * @param listener
     * @param errorListener
     */
    void couponList(String areaCode, int page, int pageSize, int type, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /***
     招商功能更新信息
     * @param listener
     * @param errorListener
     */
    void couponSet(String couponTitle, String couponRule, String businessHours, String minConsume, String faceValue, String quota, int count, String outTime, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /***
     招商功能信息详情
     * @param listener
     * @param errorListener
     */
    void couponInfo(String id, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /***
     招商功能信息删除
     * @param listener
     * @param errorListener
     */
    void couponCancel(String couponId, String refundDesc, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /***
     招商功能信息申请退款
     * @param listener
     * @param errorListener
     */
    void couponCancelPrice(String couponId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);


    /***
     招商功能信息状态
     * @param listener
     * @param errorListener
     */
    void couponStatus(String couponId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);



    /***
     卡券搜索
     * @param listener
     * @param errorListener
     */
    void getCardSearch(String searchId, int type, int walletType, String faceValue, String source, int sortNum, int page, String sort, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /***
     获取卡券
     * @param listener
     * @param errorListener
     */
    void GetCard(String token, int page, int pageSize, int type, String keyword, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

}
