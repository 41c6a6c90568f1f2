package com.jalrevo.moerfinance.common;

/**
 * Each field holds one statistics event code as a string. The field name is the prefix code
 * followed by the same digits as its value, so code1110003 carries "1110003". A new code should
 * keep that pairing so a field can be found from a logged value. The fields are public static and
 * not final, so any caller can reassign them. A code read elsewhere then depends on whether
 * anything changed it first.
 */
public class StatCodes {

    /**
     * Codes beginning 111 cover topics, votes, comments, watchlists, news and following teachers.
     * They run in order from 0003 to 0024, with 0021 absent. 0001 and 0002 are declared near the
     * end of the class.
     */
    public static String code1110003="1110003"; // 话题广场    KO线下
    public static String code1110004="1110004"; // 投票详情   KO线下
    public static String code1110005="1110005"; // 评论列表       KO线下
    public static String code1110006="1110006"; // 自选     KO线下
    public static String code1110007="1110007"; // 添加自选       KO线下
    public static String code1110008="1110008"; // 删除自选       KO线下
    public static String code1110009="1110009"; // 新闻列表       KO线下
    public static String code1110010="1110010"; // 新闻详情       KO线下
    public static String code1110011="1110011"; // 提问回答       KO线下
    public static String code1110012="1110012"; // 关注老师
    public static String code1110013="1110013"; // 入驻老师       KO线下（关注老师，阅读文章，查看老师主页，加老师微信，关注老师微信，打开老师狸饭，长时间停留）
    public static String code1110014="1110014"; // 关注老师列表       KO线下
    public static String code1110015="1110015"; // 老师推荐列表       KO线下
    public static String code1110016="1110016"; // 我参与的话题列表       KO线下
    public static String code1110017="1110017"; // 我发起的话题列表       KO线下
    public static String code1110018="1110018"; // 关注的人列表       KO线下
    public static String code1110019="1110019"; //作者文章详情       KO线下
    public static String code1110020="1110020"; //推荐作者时，更多指股票大V，不更多跳转时，收藏数设为0
    public static String code1110022="1110022"; // 作者文章详情页  搜索带参数  KO线下
    public static String code1110023="1110023"; // 详情页链接带参数   KO线下
    public static String code1110024="1110024"; // 股票大V是否关注

    //沉浸式
    public static String code1120001="1120001"; // 智投频道
    public static String code1120002="1120002"; // 消息频道
    public static String code1120003="1120003"; // 我的账户
    public static String code1120004="1120004"; // 视频直播
    public static String code1120005="1120005"; // 评论详情流量

    /**
     * This six-digit code does not follow the seven-digit prefix scheme. Consumers must not assume
     * a fixed length when parsing codes.
     */
    public static String code666666="666666"; // 版本更新页面

    /**
     * Codes beginning 24 are six digits long and scattered across the class, not kept in one
     * block. Check the whole file for a number before adding one, so no value is reused by
     * accident.
     */
    public static String code240012="240012"; //  问题详情_追问数

    /**
     * The 1130 block is interleaved with 24xxxx and 200101 here. Numeric order does not follow
     * declaration order anywhere in this class.
     */
    public static String code1130019="1130019"; // 发现_淄博
    public static String code1130020="1130020"; // 狸饭_淄博
    public static String code200101="200101"; //动态模块及流量  KO 线下
    public static String code1130022="1130022"; // 关注_淄博
    public static String code1130023="1130023"; //  股市资讯_淄博
    public static String code240014="240014"; //  问题详情_人巴巴


    //首页快捷功能点动态模块
    public static String code220201="220201"; // 即时收益播报     KO线下
    public static String code220202="220202"; // 问财意见   每日掌握市场核心意见
    public static String code220203="220203"; // 最新文章      股市资讯: 查看最新内容
    public static String code220204="220204"; // 交易提醒  行情交易 :  实时预警交易
    public static String code220205="220205"; // 龙虎轨迹  智投频道 ：增強用戶對股市的掌控能力
    public static String code220206="220206"; // 领取红包       我的账户 ：引导自增金账户入驻

    public static String code220301="220301"; // 券商专属二维码       发现：查看每个券商粉丝数
    public static String code220302="220302"; //招财自选       关注 ：通过招财搜索
    public static String code220303="220303"; // 股市资讯看过再开   股市资讯：查看文章详情后切换至股市资讯

    //群组动态模块
    public static String code240015="240015"; // 关注群组
    public static String code240016="240016"; // 取消关注群组
    public static String code240017="240017"; // 群组大厅查看更多  KO 线下
    public static String code240018="240018"; // 群组大厅列表点查看更多
    public static String code240019="240019"; // 群组大厅列表点新标签单一群组
    public static String code240020="240020"; // 群组大厅列表点查看所有群组
    public static String code240021="240021"; // 点击查看最新智投群组



    public static String code240022="240022"; //群组详情             点击变现中心   KO 线下
    public static String code240023="240023"; //群组列表             在该群组下观点或答疑内容中，点击Ta的历史变现内容
    public static String code240024="240024"; //群组详情             【直播卡片、观点】点击群组头像或名称跳转至作者详情页（狸饭/关注/文章数/淄博）
    /**
     * This field is an int, unlike the string fields around it. Code that builds a code string
     * must convert it, for example with String.valueOf, which gives "1120000".
     */
    public static int code1120000=1120000;
    public static String code1120006="1120006"; // 文章详情评论列表       KO线下
    public static String code1120007="1120007"; // 文章评论页-我的轨迹     KO线下
    public static String code1120008="1120008"; // 竖屏视频直播页       KO线下
    public static String code1120009="1120009"; // 评论详情页       KO线下
    public static String code1120010="1120010"; // 赞赏列表       KO线下
    public static String code1120011="1120011"; // 文章详情       KO线下
    public static String code1120012="1120012"; // 群组直播页       KO线下
    public static String code1120013="1120013"; // 账户页赞赏列表       KO线下
    public static String code1120014="1120014"; // 包含相关视频的文章详情页       KO线下
    /**
     * This run mixes the 240 and 1130 prefixes for live-room events. Several live-room codes
     * appear only here, outside their numeric neighbours.
     */
    public static String code240004="240004";//直播列表_KO线下
    public static String code1130003="1130003";//进入直播详情 KO线下
    public static String code240005="240005";//竖屏直播室_KO线下
    public static String code1130005="1130005";//打开即时收益页_KO线下
    public static String code240041="240041";//确认付费观看新点位
    public static String code1130007="1130007";//支付即时播报文章_KO线下
    /**
     * code240007 and code240007Alt below hold the same value "240007". An event logged through
     * either field is indistinguishable by code alone.
     */
    public static String code240007="240007";//播报流量_发射台_KO线下
    public static String code1130009="1130009";//电脑端登录_KO线下
    public static String code1130010="1130010";//添加自选_KO线下
    public static String code240006="240006";//竖直屏幅_直播详情流量_KO线下
    public static String code240008="240008";//个股曝光流量_发射台
    /**
     * This field duplicates the value of code240007. It is a second name for the same code, not a
     * separate event.
     */
    public static String code240007Alt="240007";//直播室_播报

    public static String code240009="240009";  // 直播室
    public static String code240010="240010";  // 在线时长
    public static String code240011="240011";  // 分享直播车_直播结束
    public static String code240013="240013";  // 分享直播车_直播中


    /**
     * Another six-digit code outside the prefix scheme, like 666666.
     */
    public static String code777777="777777";//淄博每日活跃用户新算法_KO线下
    public static String code1130070="1130070"; // 淄博_文章详情进出_KO线下
    public static String code1130071="1130071"; // 淄博_直播入口_KO线下
    public static String code1130072="1130072"; // 淄博_评论列表_KO线下
    public static String code1130073="1130073"; // 淄博_个股内容点击_KO线下
    public static String code1130074="1130074"; // 淄博_开始播语音_KO线下
    public static String code1130075="1130075"; // 淄博_视频入口点击_KO线下
    public static String code1130076="1130076"; // 淄博_文件管理_KO线下
    public static String code1130077="1130077"; //  淄博 我的金报   KO线下
    public static String code1130078="1130078"; // 淄博_文章发布_KO线下
    /**
     * 240002 sits between the 1130 and 1140 blocks. Placement gives no hint of its numeric group.
     */
    public static String code240002="240002";//我新堂_流量
    public static String code1140002="1140002"; //  文章详情页崩溃率
    public static String code1140003="1140003"; //  文章详情页相关视频播放率
    public static String code1140004="1140004"; //  行情交易页个股挂牌
    public static String code1140005="1140005"; //  K线图保存
    public static String code1140006="1140006"; //  关注老师成功
    public static String code1140007="1140007"; //  股票详情页关注按钮
    public static String code1140008="1140008"; //  登录弹窗
    public static String code1150001="1150001"; //  投资目标页功能事件点
    public static String code1150002="1150002"; //  性别年龄设置
    public static String code1170001="1170001"; // 付费专栏列表	KO线下
    public static String code1170002="1170002"; // 文章部分可读	KO线下
    public static String code1170003="1170003"; // 点击文章订阅专栏	KO线下
    public static String code1170004="1170004"; // 付费出现到付费文章打开率	KO线下
    /**
     * This field is an int while its 1170 neighbours are strings, so callers cannot treat the 1170
     * block uniformly.
     */
    public static int code1170005=1170005; // 点击付费观看订阅专栏	KO线下
    public static String code1170006="1170006"; // 点击付费观看付费阅读	KO线下
    public static String code1170007="1170007"; // 点击全部专栏列表
    public static String code240025="240025"; //评论列表格式优化率
    public static String code1130045="1130045";//点击投票入口
    public static String code1130046="1130046";//投票后（或取消投票）成功率
    public static String code1130047="1130047";//发送投票通知消息成功率
    public static String code1130048="1130048";//新增准备就绪和即将直播状态成功率
    public static String code1130049="1130049";//点击直播列表切换开课/预约直播
    public static String code1130050="1130050";//开启预约直播成功率
    public static String code1130051="1130051";//关闭预约直播成功率
    public static String code240001="240001";//直播结束到分享_KO线下
    public static String code1130053="1130053";//进入结束直播界面
    public static String code1130054="1130054";//点击直播回放
    public static String code1130055="1130055";//回放成功率
    public static String code1130056="1130056";//直播市场交流页_KO线下
    public static String code1130057="1130057";//点击直播小车口令
    public static String code1130058="1130058";//分享个股口令
    public static String code1130059="1130059";//分享点位口令
    public static String code1130060="1130060";//点击个股口令
    public static String code1130061="1130061";//点击点位口令
    public static String code1130062="1130062";//再次获取直播列表失败率
    public static String code1130063="1130063";//个股跳转成功率
    public static String code1130064="1130064";//点位跳转成功率
    public static String code1130065="1130065";//音频模块播放成功率
    public static String code1130066="1130066";//发表评论/赞赏成功率
    public static String code1130067="1130067";//打开留言区域
    public static String code1130068="1130068";//评论文章
    public static String code1130069="1130069";//赞赏
    public static String code1100001="1100001";//机器交易-页面浏览量统计   KO 线下

    /**
     * The 1171 and 1172 codes cover audiobook listening. 1171001 to 1171007 are declared later,
     * after the 1170 article codes.
     */
    public static String code1171008="1171008";//章节播放/停止
    public static String code1171009="1171009";//章节加入列表
    public static String code1171010="1171010";//点击收藏列表、下载列表入口
    public static String code1171011="1171011";//听过（完整听完1个章节）
    public static String code1171012="1171012";//听专辑（首次播放专辑）
    public static String code1171013="1171013";//听完（专辑听完）
    public static String code1171014="1171014";//听书首页今日精选入口
    public static String code1171015="1171015";//听书为你推荐入口
    public static String code1171016="1171016";//听书主页开始播放
    public static String code1172002="1172002";//听书播放页—暂停|继续
    public static String code1172003="1172003";//听书播放页—上一首|下一首
    public static String code1172004="1172004";//听书播放页—后台播放
    public static String code1172005="1172005";//听书播放页—分享
    public static String code1172006="1172006";//分享后统计—不含灵犀
    public static String code1172007="1172007";//听书播放页—倍速设置
    public static String code1172008="1172008";//听书播放页—章节列表
    public static String code1172009="1172009";//听书播放页—拖动进度条
    public static String code1172010="1172010";//听书播放页上/下一章
    public static String code1172011="1172011";//听书播放页重点选择组件
    public static String code1172012="1172012";//听书播放页重点选择文本
    public static String code1172013="1172013";//听书播放页-赞赏
    public static String code1180001="1180001";//看财报页面  浏览量  KO线下
    public static String code1180002="1180002";//看财报页  堆积分布图
    public static String code1180003="1180003";//财务数据-趋势图
    public static String code1180004="1180004";//现金流数据-趋势图
    public static String code1180005="1180005";//市场排名-趋势图
    public static String code1170008="1170008";//专栏主页进入
    public static String code1170009="1170009";//专栏主页关注点击
    public static String code1170010="1170010";//专栏主页查看评论列表
    public static String code1170011="1170011";//评论列表入口点击
    /**
     * Codes 1170012 to 1170026 all carry the same label. They are distinct values, so each still
     * counts as its own event despite sharing a description.
     */
    public static String code1170012="1170012";//文章播放时长/完整阅读
    public static String code1170013="1170013";//文章播放时长/完整阅读
    public static String code1170014="1170014";//文章播放时长/完整阅读
    public static String code1170015="1170015";//文章播放时长/完整阅读
    public static String code1170016="1170016";//文章播放时长/完整阅读
    public static String code1170017="1170017";//文章播放时长/完整阅读
    public static String code1170018="1170018";//文章播放时长/完整阅读
    public static String code1170019="1170019";//文章播放时长/完整阅读
    public static String code1170020="1170020";//文章播放时长/完整阅读
    public static String code1170021="1170021";//文章播放时长/完整阅读
    public static String code1170022="1170022";//文章播放时长/完整阅读
    public static String code1170023="1170023";//文章播放时长/完整阅读
    public static String code1170024="1170024";//文章播放时长/完整阅读
    public static String code1170025="1170025";//文章播放时长/完整阅读
    public static String code1170026="1170026";//文章播放时长/完整阅读
    public static String code1171001="1171001";//听书首页—综合排行进入
    public static String code1171002="1171002";//听书首页—最新上架进入
    public static String code1171003="1171003";//听书首页—其他频道进入
    public static String code1171004="1171004";//听书首页—全部入口点击
    public static String code1171005="1171005";//听书首页—听书排行点击
    public static String code1171006="1171006";//听书详情—立即播放
    public static String code1171007="1171007";//听书详情开始播放
    public static String code1100002="1100002";//个人资产页-净值曲线图交互   KO 线下

    /**
     * The 1220 codes cover account, top-up and the vacation-fund pages. The 1221 codes follow for
     * related entry points.
     */
    public static String code1220002="1220002";//账户页-首充
    public static String code1220003="1220003";//账户体验金充值
    public static String code1220004="1220004";//冲金钮-直播列表
    public static String code1220005="1220005";//冲金钮-直播界面
    public static String code1220006="1220006";//资金-点资金条
    public static String code1220007="1220007";//资金-点收益式
    public static String code1220008="1220008";//点击资金卡片-引导首充
    public static String code1220009="1220009";//汇总总额点击次数
    public static String code1220010="1220010";//广点通资产页
    public static String code1220011="1220011";//广点通营销页
    public static String code1220012="1220012";//黑马列表流量
    public static String code1220013="1220013";//黑马用户进入率
    public static String code1220014="1220014";//股票现价点击流量
    public static String code1220015="1220015";//黑马老师名字
    public static String code1220016="1220016";//黑马点击冲头像
    public static String code1220017="1220017";//卖出-停牌无法交易
    public static String code1220018="1220018";//当前页面流量
    public static String code1220019="1220019";//引导三次充值
    public static String code1220020="1220020";//进入提取度假基金页面流量-测试·
    public static String code1220021="1220021";//阑干期权交易点击-测试·正式
    public static String code1220022="1220022";//累计投资金额-测试·
    public static String code1220023="1220023";//度假基金参加人数-测试·正式
    public static String code1220024="1220024";//累计赚取度假基金金额-测试·正式
    public static String code1220025="1220025";//累计发放度假基金金额-测试·正式

    public static String code1221001="1221001";//发起度假群弹窗点击
    public static String code1221002="1221002";//房间总按钮入口点击

    /**
     * The 1180 sequence resumes here from 1180005 above. Its first entry repeats the label of
     * 1171016 but has a different value.
     */
    public static String code1180006="1180006";//听书主页开始播放
    public static String code1180007="1180007";//独家报道-瀑布流交互
    public static String code1180008="1180008";//独家报道-比例图1
    public static String code1180009="1180009";//独家报道-比例图2
    public static String code1180010="1180010";//独家报道-趋势图
    public static String code1180011="1180011";//看财报-查看财报次数
    public static String code1180012="1180012";//看财报-看财报时长

    /**
     * The 1190 and 1200 codes cover report charts and downloads.
     */
    public static String code1190001="1190001";//看财报-堆叠条
    public static String code1190002="1190002";//科创板-趋势图1
    public static String code1190003="1190003";//科创板-论坛交互
    public static String code1190004="1190004";//科创板-聚合图
    public static String code1190005="1190005";//科创板-回撤率趋势图
    public static String code1190006="1190006";//A股长期回报-比例图1
    public static String code1190007="1190007";//A股长期回报-趋势图2
    public static String code1190008="1190008";//A股长期回报-比例图2
    public static String code1190009="1190009";//A股长期回报-趋势图3
    public static String code1190010="1190010";//报告免费下载-XLS
    public static String code1190011="1190011";//报告免费下载-完成率
    public static String code1190012="1190012";//报告免费下载-Header入口
    public static String code1190013="1190013";//ST股票-趋势图3

    public static String code1200001="1200001";//IPO-趋势图2
    public static String code1200002="1200002";//新三板-趋势图1
    public static String code1200003="1200003";//报告添加图标功能
    public static String code1200004="1200004";//报告选择图表功能

    public static String code1210001="1210001";//Bar数据
    public static String code1220001="1220001";//排行榜搜索
    public static String code1100003="1100003";//年化收益率关联收益弹窗   KO 线下


    /**
     * The 1270 block is split. 1270011 to 1270016 appear here, while 1270002 to 1270010 appear
     * further down.
     */
    public static String code1270011="1270011";//首页搜索按钮
    public static String code1270012="1270012";//发现标签切换
    public static String code1270013="1270013";//发现banner点击
    public static String code1270014="1270014";//发现点击-广场
    public static String code1270015="1270015";//发现点击-直播
    public static String code1270016="1270016";//发现点击-上市日历


    /**
     * The 1160 and 1150 codes are interleaved in this run.
     */
    public static String code1160001="1160001";//统计完成率
    public static String code1160002="1160002";//十大股东占比-饼图
    public static String code1160003="1160003";//十大股东饼图交互
    public static String code1160004="1160004";//点击缩略音频
    public static String code1160005="1160005";//音频播放-直播中
    public static String code1160006="1160006";//音频播放-直播错过
    public static String code1160007="1160007";//音频播放-听播回放
    public static String code1160008="1160008";//音频播放-听听单听
    public static String code1160009="1160009";//音频播放-音频主页
    public static String code1160010="1160010";//音频播放-听听搜索
    public static String code1160011="1160011";//音频错误
    public static String code1160012="1160012";//直播间音频错误
    public static String code1160013="1160013";//听听音频错误
    public static String code1160014="1160014";//音频播放-时间轴
    public static String code1160015="1160015";//炫酷动画面截图
    public static String code1160016="1160016";//炫酷动画面完成度
    public static String code1150003="1150003";//财符号warning
    public static String code1150004="1150004";//kpi修改
    public static String code1150005="1150005";//kpi展现
    public static String code1150006="1150006";//kpi网址跳转
    public static String code1221003="1221003";//行情交易最底部入口点点击
    public static String code1221004="1221004";//仓位推荐入口点击
    public static String code1221005="1221005";//点击“装备”入口点击
    public static String code1221006="1221006";//点击“身份”入口点击
    public static String code1221007="1221007";//点击“徽章”入口点击
    public static String code1221008="1221008";//点击“法宝”入口点击
    public static String code1221009="1221009";//点击“称号”入口点击
    public static String code1221010="1221010";//点击装备紧急更换皮肤按钮
    public static String code1221011="1221011";//点击装备紧急更换皮肤（确定）按钮

    /**
     * The trailing K on these labels is kept as it stands.
     */
    public static String code1230001="1230001";//监测池进入成功率 K
    public static String code1230002="1230002";//股票池总选股吗流量 K
    public static String code1230003="1230003";//股票池进入股票流量 K
    public static String code1230004="1230004";//股票池-分析流量 K
    public static String code1230005="1230005";//股票池-提交流量 K
    public static String code1230006="1230006";//监测池点击流量 K
    public static String code1230007="1230007";//非个人加入池子流量 K
    /**
     * This six-digit 14 code is placed among seven-digit codes. The 1402xx codes below share the
     * same prefix.
     */
    public static String code140101="140101";//机综交易_按钮爆发率流量

    public static String code1270002="1270002";//列表-广场-老师    KO线下
    public static String code1270003="1270003";//列表-广场-crm老师    KO线下
    public static String code1270004="1270004";//列表-广场-推荐老师主页    KO线下
    public static String code1270005="1270005";//列表-广场-搜索老师    KO线下
    public static String code1270006="1270006";//列表-广场-个股相关    KO线下
    public static String code1270007="1270007";//列表-广场-直播相关    KO线下
    public static String code1270008="1270008";//列表-广场-当前牛人头像    KO线下
    public static String code1270009="1270009";//牛人-老师主页-crm_关注列表    KO线下
    public static String code1270010="1270010";//牛人-老师主页-crm_粉丝列表    KO线下
    public static String code1100004="1100004";//个人简介红包接单 KO 线下


    //个股舆情
    public static String code1260003="1260003"; // 个股舆情-查看全网    KO线下
    public static String code1260004="1260004"; // 个股舆情-查看负面     KO线下
    public static String code1260005="1260005"; // 个股舆情-查看正面       KO线下
    public static String code1260006="1260006"; // 个股舆情-查看中性       KO线下
    //龙头复盘

    public static String code1250001="1250001"; // 统计礼包区点击      KO 线下
    public static String code1250002="1250002"; // 统计立即查看流量      KO 线下
    public static String code1250003="1250003"; // 流量（主播头像或昵称点击）       KO 线下
    public static String code1250004="1250004"; // 流量-关注       KO 线下
    public static String code1250005="1250005"; // 流量-礼物       KO 线下
    public static String code1250006="1250006"; // 流量-成功      KO 线下
    public static String code1250007="1250007"; // 隐私政策展示      KO 线下
    public static String code1250008="1250008"; // 确认弹窗展示      KO 线下
    public static String code1250009="1250009"; // 端午礼包点击      KO 线下
    public static String code1250010="1250010"; //  K线日交1       KO 线下
    public static String code1250011="1250011"; //  K线日交2       KO 线下
    public static String code1250012="1250012"; //  K线日交3       KO 线下
    public static String code1250013="1250013"; //  K线日交4       KO 线下
    public static String code1250014="1250014"; //  K线日交于周5       KO 线下
    public static String code1250015="1250015"; //  K线日交于周3       KO 线下
    public static String code1250016="1250016"; //  成功截图发送跳转到交易      KO 线下
    public static String code1250017="1250017"; //  成功截图回复主播      KO 线下
    public static String code1250018="1250018"; //  成功截图关注      KO 线下
    public static String code1250019="1250019"; //  礼物款      KO 线下


    //一行搞定
    public static String code060313="060313"; // 一行搞定
    public static String code1280001="1280001"; // 统计评论按钮    KO 线下
    public static String code1280002="1280002"; // 统计评论发送     KO 线下


    public static String code1150007="1150007"; // 广点通——点击广点通最顶端入口
    public static String code1150008="1150008"; // 广点通—发布判断弹窗
    public static String code1150009="1150009"; // 广点通—视频详情播放量
    /**
     * Codes 140201 to 140203 share one label with 1150009. They are separate values, so each is
     * recorded as a distinct event.
     */
    public static String code140201="140201"; // 广点通—视频详情播放量
    public static String code140202="140202"; // 广点通—视频详情播放量
    public static String code140203="140203"; // 广点通—视频详情播放量
    /**
     * Another code with a leading zero kept only by string storage.
     */
    public static String code060320="060320"; // 享受过程流量
    public static String code1240001="1240001"; // 一站式开户-立即认证
    public static String code1240002="1240002"; // 试炼场-基金详情,立即参与
    public static String code1240003="1240003"; // 一站式开户,手机号,验证码,取消
    public static String code1240004="1240004"; // 开户流程提交给券商时间
    public static String code1240005="1240005"; // 开户流程完成,即打开客户经理客户端第一页面
    public static String code1240006="1240006"; // 多人模式试炼场排行榜精细数据
    public static String code1240007="1240007"; // 炫酷动画入口成功率
    public static String code1240008="1240008"; // 试炼场入口成功率
    public static String code1240009="1240009"; // 炫酷动画付息、复利、赎回终止按钮成功率
    public static String code1240010="1240010"; // 炫酷动画回撤率展现成功率
    public static String code1240011="1240011"; // 炫酷动画邀请好友非scheme
    public static String code1240012="1240012"; // 炫酷动画屏光风控成功率
    public static String code1240013="1240013"; // 炫酷动画动画实例初始化成功率
    public static String code1240014="1240014"; // 炫酷动画弹窗
    public static String code1240015="1240015"; // 炫酷动画播放资源加载率
    public static String code1240016="1240016"; // 炫酷动画用户名展现率
    public static String code1240017="1240017"; // 炫酷动画回撤态播放率

    public static String code1260001="1260001"; // 研究报告-查看全网
    public static String code1260002="1260002"; // 研究报告-查看机构
    public static String code1100005="1100005"; // 留资弹窗-埋点 KO线下

    public static String code1280003="1280003"; // 龙虎总榜和游资风云入口成功率
    public static String code1280004="1280004"; // 龙虎总榜股票,概念,游资上拉加载流量
    public static String code1280005="1280005"; // 龙虎总榜游资-个股展开,为空个数
    public static String code1280006="1280006"; // 龙虎总榜个股,概念成功点击率
    public static String code1280007="1280007"; // 游资风云个人上拉加载流量
    public static String code1280008="1280008"; // 游资风云个人上拉-成功展开率
    public static String code1280009="1280009"; // 点位-点击详情按钮成功率
    public static String code1280010="1280010"; // 点位-点击点位词条成功率
    public static String code1280011="1280011"; // 点位-点击个股成功率
    public static String code1280012="1280012"; // 点位-展现点位词条成功率
    public static String code1280013="1280013"; // 点位-展现数据流量
    public static String code1280014="1280014"; // 点位详情-点击详情按钮成功率
    public static String code1280015="1280015"; // 点位详情-点击点位词条成功率
    public static String code1130079="1130079"; // 淄博_点位详情界面点击关联点位_KO线下
    public static String code1130080="1130080"; //  淄博_点位详情界面点击更多拨开迷雾_KO线下
    public static String code1130081="1130081"; //  淄博_市场疾风界面点击关注条目_KO线下
    public static String code1130082="1130082"; //  淄博_市场疾风界面点击市净率条目_KO线下
    public static String code1130083="1130083"; //  淄博_市场疾风界面点击市盈率条目_KO线下
    public static String code1130084="1130084"; //  淄博_市场疾风界面点击利润条目_KO线下
    public static String code1130085="1130085"; //  淄博_市场疾风界面点击净利润条目_KO线下
    public static String code1130086="1130086"; //  淄博_市场疾风界面点击流通市值_KO线下
    public static String code1130087="1130087"; //  淄博_市场疾风目点击市场总样本面条_KO线下

    /**
     * Codes 1300001 to 1300003 and 1310001 have no label in this file.
     */
    public static String code1300001="1300001";
    public static String code1300002="1300002";
    public static String code1300003="1300003";

    public static String code1310001="1310001";

    public static String code1100006="1100006";//统计会话搜索按钮 KO 线下
    public static String code1100007="1100007";//统计会话列表 KO 线下
    public static String code1100008="1100008";//统计聊天缩略信 KO 线下
    public static String code1100009="1100009";//统计聊天发图片/提问/语音 KO 线下
    public static String code1100010="1100010";//统计文章赞赏 KO 线下
    public static String code1100011="1100011";//统计点击发送文字 KO 线下
    public static String code1100012="1100012";//统计点击聊天图片 KO 线下
    public static String code1100013="1100013";//统计文章点赞 KO 线下
    public static String code1100014="1100014";//统计文章link点击 KO 线下
    public static String code1100015="1100015";//统计文章完整数 KO 线下
    public static String code1100016="1100016";//统计点击播放语音 KO 线下
    public static String code1100017="1100017";//统计点输入框 KO 线下
    public static String code1100018="1100018";//找老师成功率 KO 线下
    public static String code1100019="1100019";//聊天输入黏贴 KO 线下
    public static String code1100020="1100020";//注册弹窗流量 KO 线下
    public static String code1100021="1100021";//登录弹窗 KO 线下
    public static String code1100022="1100022";//立即充值按钮点击成功 KO 线下

    /**
     * 1110001 and 1110002 open the 111 range but are declared last.
     */
    public static String code1110001="1110001"; //无数据埋点 KO 线下
    public static String code1110002="1110002"; // 网络问题埋点   KO线下

    /**
     * Events of the account and profile screens (login, register, personal page, services); each
     * carries its own name as its code.
     */
    public static String ARTICLE_CLICK = "ARTICLE_CLICK";
    public static String ARTICLE_PREVIEW_CLICK = "ARTICLE_PREVIEW_CLICK";
    public static String EVENT_ACCOUNT_FOCUS = "EVENT_ACCOUNT_FOCUS";
    public static String EVENT_FORGET_PASSWORD_CLICK = "EVENT_FORGET_PASSWORD_CLICK";
    public static String EVENT_GIFT_REGISTER_FOCUS = "EVENT_GIFT_REGISTER_FOCUS";
    public static String EVENT_LOGIN_CLICK = "EVENT_LOGIN_CLICK";
    public static String EVENT_LOGIN_TAB_SHOW = "EVENT_LOGIN_TAB_SHOW";
    public static String EVENT_NORMAL_REGISTER_FOCUS = "EVENT_NORMAL_REGISTER_FOCUS";
    public static String EVENT_QQ_LOGIN_CLICK = "EVENT_QQ_LOGIN_CLICK";
    public static String EVENT_REGISTER_CLICK = "EVENT_REGISTER_CLICK";
    public static String EVENT_REGISTER_TAB_SHOW = "EVENT_REGISTER_TAB_SHOW";
    public static String EVENT_WECHAT_LOGIN_CLICK = "EVENT_WECHAT_LOGIN_CLICK";
    public static String EVENT_WEIBO_LOGIN_CLICK = "EVENT_WEIBO_LOGIN_CLICK";
    public static String GIFT_PASSWORD_CONFIRM = "GIFT_PASSWORD_CONFIRM";
    public static String GIFT_PASSWORD_FOCUS = "GIFT_PASSWORD_FOCUS";
    public static String GIFT_REGISTER_NEXT_CLICK = "GIFT_REGISTER_NEXT_CLICK";
    public static String GIFT_REGISTER_NICKNAME_FOCUS = "GIFT_REGISTER_NICKNAME_FOCUS";
    public static String GIFT_REGISTER_PORTRAIT_CLICK = "GIFT_REGISTER_PORTRAIT_CLICK";
    public static String PERSONAL_SERVICE_ASK_NOW = "PERSONAL_SERVICE_ASK_NOW";
    public static String PRIVATE_STUDIO_INTRODUCE_SHOWN = "PRIVATE_STUDIO_INTRODUCE_SHOWN";
    public static String PRIVATE_STUDIO_JOIN_CLICK = "PRIVATE_STUDIO_JOIN_CLICK";
    public static String PRIVATE_STUDIO_JOIN_FROM_INTRODUCE = "PRIVATE_STUDIO_JOIN_FROM_INTRODUCE";
    public static String RECOMMENDED_GOODS_CLICK = "RECOMMENDED_GOODS_CLICK";
    public static String REGISTER_LOGIN_SUCCESS = "REGISTER_LOGIN_SUCCESS";
    public static String REGISTER_NEXT_CLICK = "REGISTER_NEXT_CLICK";
    public static String REGISTER_NICKNAME_FOCUS = "REGISTER_NICKNAME_FOCUS";
    public static String REGISTER_PASSWORD_CONFIRM = "REGISTER_PASSWORD_CONFIRM";
    public static String REGISTER_PASSWORD_FOCUS = "REGISTER_PASSWORD_FOCUS";
    public static String REGISTER_PASSWORD_PAGE_SHOW = "REGISTER_PASSWORD_PAGE_SHOW";
    public static String REGISTER_PORTRAIT_CLICK = "REGISTER_PORTRAIT_CLICK";
    public static String REGISTER_SETTING_SHOW = "REGISTER_SETTING_SHOW";
    public static String SERVICE_DETAIL_CONTACT_ASSISTANT = "SERVICE_DETAIL_CONTACT_ASSISTANT";
    public static String SERVICE_MONTHLY_ARTICLE_BUY = "SERVICE_MONTHLY_ARTICLE_BUY";
    public static String SERVICE_MONTHLY_ARTICLE_PAY_FAIL = "SERVICE_MONTHLY_ARTICLE_PAY_FAIL";
    public static String SERVICE_MONTHLY_ARTICLE_PAY_SUCCESS = "SERVICE_MONTHLY_ARTICLE_PAY_SUCCESS";
    public static String SERVICE_MONTHLY_ARTICLE_SHOW = "SERVICE_MONTHLY_ARTICLE_SHOW";
    public static String SERVICE_PRIMARY_COURSE_SHOW = "SERVICE_PRIMARY_COURSE_SHOW";
    public static String SERVICE_PRIVATE_STUDIO_BUY = "SERVICE_PRIVATE_STUDIO_BUY";
    public static String SERVICE_PRIVATE_STUDIO_PAY_FAIL = "SERVICE_PRIVATE_STUDIO_PAY_FAIL";
    public static String SERVICE_PRIVATE_STUDIO_PAY_SUCCESS = "SERVICE_PRIVATE_STUDIO_PAY_SUCCESS";
    public static String SERVICE_PRIVATE_STUDIO_SHOW = "SERVICE_PRIVATE_STUDIO_SHOW";
    public static String SERVICE_QA_SHOW = "SERVICE_QA_SHOW";
    public static String USER_COURSES_SHOW = "USER_COURSES_SHOW";
    public static String USER_DETAIL_ANSWER_TAB = "USER_DETAIL_ANSWER_TAB";
    public static String USER_DETAIL_ARTICLE_TAB = "USER_DETAIL_ARTICLE_TAB";
    public static String USER_DETAIL_DYNAMIC_TAB = "USER_DETAIL_DYNAMIC_TAB";
    public static String USER_MEDALS_SHOW = "USER_MEDALS_SHOW";
    public static String USER_SERVICES_SHOW = "USER_SERVICES_SHOW";

    /**
     * Events of the research screens; each carries its own name as its code.
     */
    public static String BIG_DATA_REPORT = "BIG_DATA_REPORT";
    public static String BOARD_SECRETARY_DIG_GOLD = "BOARD_SECRETARY_DIG_GOLD";
    public static String BREAKTHROUGH_SELECTION = "BREAKTHROUGH_SELECTION";
    public static String INCOME_STATISTICS_CLICK = "INCOME_STATISTICS_CLICK";
    public static String PRODUCT_101000006 = "PRODUCT_101000006";
    public static String PRODUCT_101000186 = "PRODUCT_101000186";
    public static String PRODUCT_101000187 = "PRODUCT_101000187";
    public static String PRODUCT_101000188 = "PRODUCT_101000188";
    public static String PRODUCT_117521636 = "PRODUCT_117521636";
    public static String PRODUCT_117521660 = "PRODUCT_117521660";
    public static String PRODUCT_117558573 = "PRODUCT_117558573";
    public static String PRODUCT_117749662 = "PRODUCT_117749662";
    public static String PRODUCT_117749673 = "PRODUCT_117749673";
    public static String RESEARCH_SOCIETY_ITEM_CLICK = "RESEARCH_SOCIETY_ITEM_CLICK";
    public static String RESEARCH_SOCIETY_REFRESH = "RESEARCH_SOCIETY_REFRESH";

    /**
     * Events of the pay, recharge and invite screens; each carries its own name as its code.
     */
    public static String PAY_EXIT_TYPE_1 = "PAY_EXIT_TYPE_1";
    public static String PAY_EXIT_TYPE_10 = "PAY_EXIT_TYPE_10";
    public static String PAY_EXIT_TYPE_6 = "PAY_EXIT_TYPE_6";
    public static String PAY_SHOW_TYPE_1 = "PAY_SHOW_TYPE_1";
    public static String PAY_SHOW_TYPE_10 = "PAY_SHOW_TYPE_10";
    public static String PAY_SHOW_TYPE_6 = "PAY_SHOW_TYPE_6";
    public static String PROMOTIONS_INVITE_SHARE = "PROMOTIONS_INVITE_SHARE";
    public static String RECHARGE_FAILURE = "RECHARGE_FAILURE";
    public static String RECHARGE_SUCCESS = "RECHARGE_SUCCESS";

    /**
     * Events of the course, salon and tutorial screens; each carries its own name as its code.
     */
    public static String ARTICLE_COURSE_DETAIL = "ARTICLE_COURSE_DETAIL";
    public static String CHARGE_COURSE_DETAIL = "CHARGE_COURSE_DETAIL";
    public static String CHECKED_COURSE_CLICK = "CHECKED_COURSE_CLICK";
    public static String COURSE_CENTER_CLICK = "COURSE_CENTER_CLICK";
    public static String COURSE_ITEM_CLICK = "COURSE_ITEM_CLICK";
    public static String COURSE_PURCHASE_FAILED = "COURSE_PURCHASE_FAILED";
    public static String SALON_DETAIL = "SALON_DETAIL";
    public static String TUTORIAL_INFO = "TUTORIAL_INFO";
    public static String TUTORIAL_LIST = "TUTORIAL_LIST";

    /**
     * Events of the article and content screens (reading, praise, authors, previews, topics); each
     * carries its own name as its code.
     */
    public static String ARTICLE_AD_CLICK = "ARTICLE_AD_CLICK";
    public static String ARTICLE_AD_EXPOSURE = "ARTICLE_AD_EXPOSURE";
    public static String ARTICLE_AUTHOR_CLICK = "ARTICLE_AUTHOR_CLICK";
    public static String ARTICLE_PREVIEW_SHOW = "ARTICLE_PREVIEW_SHOW";
    public static String PRAISE_ARTICLE_TYPE_ONE = "PRAISE_ARTICLE_TYPE_ONE";
    public static String PRAISE_ARTICLE_TYPE_TWO = "PRAISE_ARTICLE_TYPE_TWO";
    public static String READ_ARTICLE_OTHER_TYPE = "READ_ARTICLE_OTHER_TYPE";
    public static String READ_ARTICLE_TYPE_ONE = "READ_ARTICLE_TYPE_ONE";
    public static String READ_AUTHOR_101000006 = "READ_AUTHOR_101000006";
    public static String READ_AUTHOR_117521636 = "READ_AUTHOR_117521636";
    public static String READ_AUTHOR_117521660 = "READ_AUTHOR_117521660";
    public static String READ_AUTHOR_117558573 = "READ_AUTHOR_117558573";
    public static String READ_AUTHOR_117749662 = "READ_AUTHOR_117749662";
    public static String READ_AUTHOR_117749673 = "READ_AUTHOR_117749673";
    public static String READ_FEATURED_ARTICLE = "READ_FEATURED_ARTICLE";
    public static String RESEARCH_PRODUCT_CLICK = "RESEARCH_PRODUCT_CLICK";
    public static String TOPIC_LIST = "TOPIC_LIST";

    /**
     * Events of the stock screens (detail, monitors, market lists, stock heroes); each carries its
     * own name as its code.
     */
    public static String BIG_MONITOR = "BIG_MONITOR";
    public static String FUND_MONITOR = "FUND_MONITOR";
    public static String FUND_MONITOR_PAGE = "FUND_MONITOR_PAGE";
    public static String INDEX_MORE_PAGE = "INDEX_MORE_PAGE";
    public static String MAIN_BLOCK_ITEM_CLICK = "MAIN_BLOCK_ITEM_CLICK";
    public static String MENTIONED_BIG_V_CLICK = "MENTIONED_BIG_V_CLICK";
    public static String OTHER_BLOCK_ITEM_CLICK = "OTHER_BLOCK_ITEM_CLICK";
    public static String SALES_DEPARTMENT_DETAIL = "SALES_DEPARTMENT_DETAIL";
    public static String SMALL_STOCK_MONITOR = "SMALL_STOCK_MONITOR";
    public static String STOCK_DETAIL = "STOCK_DETAIL";
    public static String STOCK_DETAIL_AD_CLICK = "STOCK_DETAIL_AD_CLICK";
    public static String STOCK_DETAIL_AD_SHOW = "STOCK_DETAIL_AD_SHOW";
    public static String STOCK_DETAIL_REFRESH = "STOCK_DETAIL_REFRESH";
    public static String STOCK_DETAIL_TAB = "STOCK_DETAIL_TAB";
    public static String STOCK_HERO_DETAIL = "STOCK_HERO_DETAIL";
    public static String STOCK_HERO_REFRESH = "STOCK_HERO_REFRESH";
    public static String STOCK_YIELD_ARTICLE_CLICK = "STOCK_YIELD_ARTICLE_CLICK";

    /**
     * Events of the launch and main page screens (splash ad, main page, its tabs, top bars, left
     * menu and home feed); each carries its own name as its code.
     */
    public static String AD_CLICK = "AD_CLICK";
    public static String AD_SHOW = "AD_SHOW";
    public static String ASSISTANT_ENTRANCE = "ASSISTANT_ENTRANCE";
    public static String BANNER_CLICK = "BANNER_CLICK";
    public static String EMPTY_STUDIO_ITEM_CLICK = "EMPTY_STUDIO_ITEM_CLICK";
    public static String EMPTY_STUDIO_PAGE_SHOW = "EMPTY_STUDIO_PAGE_SHOW";
    public static String FOLLOW_CATEGORY_FIRST = "FOLLOW_CATEGORY_FIRST";
    public static String FOLLOW_CATEGORY_SECOND = "FOLLOW_CATEGORY_SECOND";
    public static String FOLLOW_CATEGORY_THIRD = "FOLLOW_CATEGORY_THIRD";
    public static String HOME_FIRST_TAB = "HOME_FIRST_TAB";
    public static String HOME_FLOW_TYPE_1 = "HOME_FLOW_TYPE_1";
    public static String HOME_FLOW_TYPE_2 = "HOME_FLOW_TYPE_2";
    public static String HOME_FLOW_TYPE_3 = "HOME_FLOW_TYPE_3";
    public static String HOME_FLOW_TYPE_4 = "HOME_FLOW_TYPE_4";
    public static String HOME_FLOW_TYPE_5 = "HOME_FLOW_TYPE_5";
    public static String HOME_FLOW_TYPE_6 = "HOME_FLOW_TYPE_6";
    public static String HOME_FLOW_TYPE_7 = "HOME_FLOW_TYPE_7";
    public static String HOME_FLOW_TYPE_8 = "HOME_FLOW_TYPE_8";
    public static String HOME_FLOW_TYPE_9 = "HOME_FLOW_TYPE_9";
    public static String HOME_NO_UNREAD_LOADED = "HOME_NO_UNREAD_LOADED";
    public static String HOME_PAGE_FLOW_SHOWN = "HOME_PAGE_FLOW_SHOWN";
    public static String HOME_PAGE_PULL_UP = "HOME_PAGE_PULL_UP";
    public static String HOME_PAGE_REFRESH = "HOME_PAGE_REFRESH";
    public static String HOME_UNREAD_LOADED = "HOME_UNREAD_LOADED";
    public static String ITEM_CLICK = "ITEM_CLICK";
    public static String LEFT_MENU_COUPON_CLICK = "LEFT_MENU_COUPON_CLICK";
    public static String LEFT_MENU_GIFT_PACKAGE_CLICK = "LEFT_MENU_GIFT_PACKAGE_CLICK";
    public static String LEFT_MENU_INVITE_CLICK = "LEFT_MENU_INVITE_CLICK";
    public static String LEFT_MENU_OPEN_ACCOUNT_CLICK = "LEFT_MENU_OPEN_ACCOUNT_CLICK";
    public static String LEFT_MENU_PORTRAIT_CLICK = "LEFT_MENU_PORTRAIT_CLICK";
    public static String MAIN_PAGE_CREATE = "MAIN_PAGE_CREATE";
    public static String MAIN_PAGE_RESUME = "MAIN_PAGE_RESUME";
    public static String MAIN_PAGE_STAY = "MAIN_PAGE_STAY";
    public static String MASTER_AND_STOCK_SHOWN = "MASTER_AND_STOCK_SHOWN";
    public static String MASTER_FANS_ITEM = "MASTER_FANS_ITEM";
    public static String MASTER_FANS_TAB = "MASTER_FANS_TAB";
    public static String MASTER_MONTHLY_INCOME_ITEM = "MASTER_MONTHLY_INCOME_ITEM";
    public static String MASTER_MONTHLY_INCOME_TAB = "MASTER_MONTHLY_INCOME_TAB";
    public static String MASTER_POPULARITY_ITEM = "MASTER_POPULARITY_ITEM";
    public static String MASTER_POPULARITY_TAB = "MASTER_POPULARITY_TAB";
    public static String MASTER_WEEKLY_INCOME_ITEM = "MASTER_WEEKLY_INCOME_ITEM";
    public static String MASTER_WEEKLY_INCOME_TAB = "MASTER_WEEKLY_INCOME_TAB";
    public static String ON_CLICK = "ON_CLICK";
    public static String PUBLISH_OPINION = "PUBLISH_OPINION";
    public static String SEARCH_FIRST_TAB = "SEARCH_FIRST_TAB";
    public static String SEARCH_SECOND_TAB = "SEARCH_SECOND_TAB";
    public static String SEARCH_THIRD_TAB = "SEARCH_THIRD_TAB";
    public static String SPLASH_AD_CLICK = "SPLASH_AD_CLICK";
    public static String SPLASH_AD_SHOW = "SPLASH_AD_SHOW";
    public static String STOCK_GROUP_CLICK = "STOCK_GROUP_CLICK";
    public static String STUDIO_SUBSCRIBE_PAGE_SHOW = "STUDIO_SUBSCRIBE_PAGE_SHOW";
    public static String TOPIC_RECOMMENDED_ATTACHED = "TOPIC_RECOMMENDED_ATTACHED";
    public static String UNLOGIN_FOLLOW_DYNAMIC_SHOW = "UNLOGIN_FOLLOW_DYNAMIC_SHOW";
    public static String UNLOGIN_FOLLOW_RECOMMEND_CLICK = "UNLOGIN_FOLLOW_RECOMMEND_CLICK";
    public static String USER_CENTER_FIFTH_TAB = "USER_CENTER_FIFTH_TAB";
    public static String USER_CENTER_FIRST_TAB = "USER_CENTER_FIRST_TAB";
    public static String USER_CENTER_SECOND_TAB = "USER_CENTER_SECOND_TAB";
    public static String VIDEO_COURSE_REFRESH = "VIDEO_COURSE_REFRESH";

    /**
     * The tags every statistics record is sent with; each carries its own name.
     */
    public static String PRIMARY_TAG = "PRIMARY_TAG";
    public static String SECONDARY_TAG = "SECONDARY_TAG";

    /**
     * A tap on the bubble that points at a new function; it carries its own name.
     */
    public static String NEW_FUNCTION_TIP_CLICK = "NEW_FUNCTION_TIP_CLICK";

    /**
     * Events of the news flash list and of following from the embedded pages; each carries its
     * own name.
     */
    public static String CHANGE_FOLLOW_STATUS = "CHANGE_FOLLOW_STATUS";
    public static String NEWSFLASH_COMMENT_ITEM_CLICK = "NEWSFLASH_COMMENT_ITEM_CLICK";
    public static String NEWSFLASH_CONTENT_CLICK = "NEWSFLASH_CONTENT_CLICK";
    public static String NEWSFLASH_EXPAND_NORMAL = "NEWSFLASH_EXPAND_NORMAL";
    public static String NEWSFLASH_EXPAND_RECOMMEND = "NEWSFLASH_EXPAND_RECOMMEND";
    public static String NEWSFLASH_REFRESH_ALL = "NEWSFLASH_REFRESH_ALL";
    public static String NEWSFLASH_REFRESH_COLLECTED = "NEWSFLASH_REFRESH_COLLECTED";
    public static String NEWSFLASH_REFRESH_COMMENTED = "NEWSFLASH_REFRESH_COMMENTED";
    public static String NEWSFLASH_REFRESH_DEFAULT = "NEWSFLASH_REFRESH_DEFAULT";
    public static String NEWSFLASH_REFRESH_FROM_SEARCH = "NEWSFLASH_REFRESH_FROM_SEARCH";
    public static String NEWSFLASH_REFRESH_IMPORTANT = "NEWSFLASH_REFRESH_IMPORTANT";
    public static String NEWSFLASH_REFRESH_PUSHED = "NEWSFLASH_REFRESH_PUSHED";
    /** Events of the studio screens; each carries its own name as its code. */
    public static String STUDIO_MEMBER_MESSAGE_CLICK = "STUDIO_MEMBER_MESSAGE_CLICK";

}
