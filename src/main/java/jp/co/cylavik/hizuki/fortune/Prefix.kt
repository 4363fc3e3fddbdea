/*
 * Holds per-app constants, shared runtime values and URL builders in the companion object of an
 * abstract class, so callers read them as Prefix.member without any instance. Most entries are
 * compile-time constants. displaySize, appraisalBirthdayValue and inputEditTextLength are mutable
 * and shared by every reader in the process. The forDebug switch feeds the infix helper then,
 * which picks the API host in fortuneApiUrl and the test flag in newAppInfoGeneratorUrl. The
 * contents-info, pre-result, last-update and result URLs share one base and one path segment, so
 * changing fortuneApiUrl or segment moves all four together.
 */
package jp.co.cylavik.hizuki.fortune

import android.graphics.Point

/**
 * 各アプリにより変更される定数
 */
abstract class Prefix {

    /**
     * Members here are reached through the class name alone, like static members, so no instance
     * or subclass object is needed to read them.
     */
    companion object {

        /** スイッチ類 */
        const val forDebug = false
        /**
         * These switches are const, so their values are inlined where they are used; flipping one
         * takes a rebuild rather than a runtime toggle.
         */
        const val skipPurchase = false // 購入チェックをスキップするか
        const val skipMonthlyContractStatusCheck = false // 月額契約ステータスのチェックをスキップするか
        const val skipReleasedCheck = false // リリース漏れチェックをスキップするか

        /** 初期値 */
        const val externalAppCode = "gthiari"

        // ラインの既定表示幅
        const val lineDefaultDisplayWidth = 568

        /**
         * Starts as Point() with x and y both zero and is replaced or mutated elsewhere, so any
         * read before that assignment sees zero dimensions.
         */
        var displaySize = Point()

        // 占い師情報用の定数
        const val fortuneTellerText1 = "幼少の頃より、人の気持ちが手に取るようにわかる。\n\n看護師として働いていた際に、人や物のオーラによってその人の健康状態などがわかるようになり、スピリチュアルカウンセラーへ転向。\n看護師をしながら、ダウジングで数々の失せ物を探し出し、直観力を磨く。\n\n現在は名前や生年月日がなくても相手の気持ちがズバリわかるチャネリング能力と守護霊対話で恋愛や人間関係のご相談を得意とし、具体的なアドバイスが的確だと根強いリピーターから支持され、口コミで顧客を獲得している。\n\nまた、現在もオーラの状態でその人の健康状態を視ながら健康相談やヒーリングも行っており、ヒーラー養成講座なども行っている。\n\n「隠していたことを自然と話してしまう」と誰にも言ったことがないようなことをポロっと話してしまう癒し系の雰囲気で、会うだけで癒されるとしてよくお客様よりお声をいただく。"
        const val fortuneTellerText2 = "みなさま、こんにちは。\n守護霊鑑定士のアルケミーウィッチ陽月（ひづき）です。\n\n人の気持ちに敏感で人間関係でいつも悩んでしまう、恋愛がうまくいかない、そんなことはありませんか？\nどうしてあの人はあんな行動するんだろう？相手の気持ちがわからない・・・そう感じてしまうこともあるかもしれません。\n\nそんな時はお相手の守護霊に聞いてみましょう。\n守護霊はお相手の気持ちや状況も、あなたがどう考え、行動していけばよいかや人生においての方向性も教えてくださいます。\n守護霊と繋がることで、もっと楽に自分らしく生きられるようになれますよ。\n\nとはいえ、お辛い気持ちもおありでしょう。癒しと浄化のヒーリングエネルギーをお届けしながら、鑑定をさせていただきます。\n\n私のモットーは\n『スピリチュアルで全ての人が自分らしく生きられる世界を創ること』です。\n\n我慢するばかりの人生は辞めて、\nあなた自身がもっともっと輝ける未来へ、変わっていきませんか？"
        const val divinationIntroduction1 = "陽月の霊視ではその霊眼を用いてあなたの霊魂と、そこから映し出される景色を視抜いていきます。\n\nその色を知ることであなたがどんな個性を持っているのか。また映し出される景色を見ることで今後どうなるのかがわかってきます。\n\n今後あなたの人生がどんな変貌を遂げるのか。ここでは明らかな答えを霊眼で視抜いていきます。\n\n◆本質のソウルと、映し出される景色\nあなたの霊魂の色、個性を視抜いていきます。あなたがどんな「色」を持って生まれてきたのか。何を大事にしているのか……そこには「あなた」自身が現れています。\nそしてその霊魂を霊視すると訪れる未来や現実が見えてきます。\n映し出される景色を霊眼で視抜き、確かな答えをあなたにお伝えしていきます。\n\n◆陽月のソウルタロット\n霊魂をみて今を明らかにするタロットです。広がるタロットの景色はあなたの霊魂の状況や、そこに広がる未来を表しています。\nあなたに何が訪れるのか。今後どうなるのか……このタロットではあなたの霊魂の先や、周囲の状況を視抜いていきます。"
        const val divinationIntroduction2 = ""
        const val divinationIntroduction3 = ""

        const val projectName = "HizukiFortune"

        // ドメイン
        const val developmentDomain = "api-test-new.vendor.example"
        const val productionDomain = "app-api.vendor.example"
        // 認証情報
        const val fortuneApiAuthId = "sampleuser"
        const val fortuneApiAuthPassword = "YOUR_API_PASSWORD"

        /**
         * 各占い結果
         */
        // API
        const val concourseResultApiUrl = "https://results.partner.example/api/gthiari/Fortune.php?"
        const val concourseResultSubMenuApiUrl = "https://results.partner.example/api/gthiari/Fortune.SubMenu.php?"

        /**
         * Global and mutable: a value stored by one screen is seen by every later reader until
         * something overwrites it.
         */
        var appraisalBirthdayValue = ""

        /*
        * 各アプリfortune関連定数
        */
        const val appName = "陽月の占い"
        const val packageName = "jp.co.cylavik.hizuki.fortune"

        const val dailyFortuneItemcd = "free001"
        const val slideDailyFortuneItemcd = "free001"  // スライド式占い形式のメニューにおける今日の占いのitemcd

        // 鑑定関係
        const val purchaseHeader = ""
        /**
         * Written out in full rather than built from packageName, so renaming the package leaves
         * this purchase id unchanged.
         */
        const val monthlyContractPurchaseId = "jp.co.cylavik.hizuki.fortune.monthly"

        const val partlyMaxIndexNumber = 3

        // 通信失敗時の表示文
        const val connectionErrorMainMessage = "サーバーとの通信に失敗しました。"
        const val connectionErrorSubMessage = "通信環境をお確かめ下さい。"

        // プロフィール情報不良の場合の表示を定義する
        const val preResultProfileNothingMainMessage = "プロフィールが登録されていません。"
        const val preResultProfileNothingSubMessage = "OKを押すとプロフィール登録画面へ移動します。"
        const val preResultProfileShortageMainMessage = "プロフィール情報が不足しています。"
        const val preResultProfileShortageSubMessage = "このメニューは二人用メニューです。自分と相手のプロフィールを入力してください。「OK」を押すとプロフィール登録画面へ移動します。"

        const val fortuneAppNaviUrl = "https://app.vendor.example/osusume/osusumes"

        // アプリのコードを設定
        const val appCode = "HDK"
        /**
         * The URL builders take the app code as a parameter instead of reading appCode, so either
         * this code or appCode can be passed to them.
         */
        const val onayamiAppCode = "HDN"

        // レビュー依頼の表示文
        const val isRecommendMessage = "いつもご利用誠にありがとうございます。こちらの鑑定は「★５のレビュー」を頂くことで、無料開放される特別メニューとなっております。"
        const val isReviewdMainMessage = "レビューのお願い"

        // 端末情報と合わせて問い合わせメールを出す
        const val inquiryAddress = "info@vendor.example"
        /**
         * The body is a fixed template; the <description> marker after the device-information
         * label is not replaced by anything in this class.
         */
        const val mailBody = "平素は陽月の占いをご愛顧いただき誠にありがとうございます。\n以下お問い合わせ内容をご記述の上、送信ボタンを押していただけますようお願いいたします。\n\n◆端末情報：<description>\n◆メニュー名：\n◆お名前：\n◆お問い合わせ内容：\n\n\n"
        const val mailTitle = "問い合わせ：HizukiFortune"

        /**
         * テキスト入力制限を決めるための値
         */
        var inputEditTextLength = 8
            /**
             * Other classes can read inputEditTextLength but not assign it, and no member of this
             * companion assigns it either, so it stays 8.
             */
            private set

        /**fortune**/
        fun resultApiAuthId(): String {
            return if (forDebug) fortuneApiAuthId else fortuneApiAuthId
        }

        fun resultApiAuthPassword(): String {
            return if (forDebug) fortuneApiAuthId else fortuneApiAuthPassword
        }

        /**
         * スライド式占い形式のメニューのrecomendationのitemcds
         */
        val seeThroughRecommendItemcd = listOf("free006","free007","free008")
        // タロットは基本free
        val tarotRecommendItemcds = listOf("free009","free010","free011")

        /**
         * コンテンツのプロフィール入力項目
         * 必要な項目だけ配列に入れる
         */
        val useProfiles = arrayListOf("fullName",
                "birthday",
                "gender",
                "targetFullName",
                "targetBirthday",
                "targetGender")

        /**
         * 広告ページのURL
         */
        fun advertisingUrl(adNumber: Int): String {
            // adNumber is interpolated without checks, so 2 gives ".../ad2.html", and 0 or -1 give
            // ad0.html and ad-1.html.
            return "https://vendor.example/dev/ad_android/HizukiFortune/ad$adNumber.html"
        }

        /**
         * 特別鑑定のメッセージ
         */
        val gifMenuFirstText = listOf("「人間関係でいつも悩んでしまう……」\n「決断したいことがあるけど、踏み出せない」", "「どうしたらあの人と両想いになれる？」\n「嫌われたくなくて、何もできない……」", "なかなか思うようにいかない恋愛関係。\nでも、まだ諦める時ではありませんよ。", "「私と結婚する運命の人は、どんな人？」\n「結婚するために、何をしたらいい？」")
        val gifMenuSecondText = listOf("あなたが抱えるどんな想いも、\n霊眼で見通して希望に変えていきます。", "あなたとあの人、2人の魂を霊眼で見ていきます。\nわかったことは、あなたたちの関係は今XXXXで……", "まずはあの人の気持ちを聞いてみましょう。\n大丈夫、あなたが心配しているようなことは\n何もありません。", "安心してくださいね。あなたの霊魂を通して、\n結婚への幸せなイメージが見えてきました。")
        /**
         * Each of the three gifMenu lists holds four entries; keeping their lengths equal keeps
         * index i meaning the same slot in every list.
         */
        val gifMenuItemcd = listOf("life001", "love031", "love026", "marriage005")//各メニューのitemcd登録

        // アイコン広告のデータ取得URL
        const val iconAdDataUrl = "https://app.vendor.example/AppManager/apps/sort/recent?os=android&num=15"

        const val gcmSenderId: String = "YOUR_GCM_SENDER_ID"
        const val gcmAddTermUrl: String = "https://app.vendor.example/GCMServer/register"

        const val appType: Int = 1
        const val basicFortuneItemcd1: String = "free002"
        const val basicFortuneItemcd2: String = "free003"
        // The system property fortune.api.base points the app at another API base, such as the stand-in in stubs/.
        fun fortuneApiUrl(): String = System.getProperty("fortune.api.base") ?: ("https://" + (forDebug then developmentDomain ?: productionDomain))
        /**
         * The fixed segment goes between the base and the app code in each API path below.
         */
        fun segment(): String = "sampleuser"

        fun contentsInfoUrl(appCode: String): String = "${fortuneApiUrl()}/${segment()}/$appCode/contents_info"
        fun preResultUrl(appCode: String, itemcd: String): String = "${fortuneApiUrl()}/${segment()}/$appCode/$itemcd/preresult"
        fun lastUpdateUrl(appCode: String): String = "${fortuneApiUrl()}/${segment()}/$appCode/last_update"
        /**
         * appCode and itemcd are pasted in unescaped, so a value that contains a slash adds extra
         * path levels.
         */
        fun resultUrl(appCode: String, itemcd: String): String = "${fortuneApiUrl()}/${segment()}/$appCode/$itemcd/result"
        fun iconAdImageUrl(projectName: String): String = "https://hp-img.vendor.example/dev/app/images/Icon@2x-$projectName.png"
        fun sendPurchaseDataUrl(): String = "https://api-test-new.vendor.example/gazer/purchase?"
        /**
         * This may be const only because packageName is itself const, so the join happens at
         * compile time and the URL ends in "packagename=jp.co.cylavik.hizuki.fortune".
         */
        const val appManagerDataUrl: String = "https://app.vendor.example/AppManager/apps/show?packagename=" + packageName
        /**
         * With forDebug false, `forDebug then "true"` yields null and the elvis supplies "false".
         * The query then ends in flag[isTest]=false, with the brackets left unencoded. Because
         * then returns T?, a true receiver with a null argument also gives null, so the elvis
         * fallback would run in that case too.
         */
        fun newAppInfoGeneratorUrl(): String =
                "https://app.vendor.example/NewAppInfoGenerator/json/show?flag[isAndroid]=true&flag[isTest]=" + (forDebug then "true" ?: "false")

        // レシーバーがtrueならother、falseならnullを返す
        infix fun <T> Boolean.then(other: T): T? = if (this) other else null
        /**
         * Its single category also appears in menuCategories, so a check against this list can
         * match an entry of that list.
         */
        val hasProblemAppleReviewCategory = arrayListOf<String>("官能")
        /**
         * The entries keep their list order. Because this is a shared ArrayList, any caller that
         * adds or removes an entry changes it for every reader.
         */
        val menuCategories = arrayListOf<String>("完全無料",
                "特別パック",
                "年運",
                "人生",
                "出会い",
                "恋愛",
                "不倫",
                "復縁",
                "結婚",
                "仕事",
                "あの人の気持ち",
                "片想い",
                "2人の宿縁",
                "官能",
                "恋の行方",
                "苦しい恋",
                "復活愛",
                "特別価格あの人の気持ち"
        )

    }
}
