/*
 * Holds string constants and computes nothing. The top-level fields are dotted keys in
 * "prefix.name" form, and the inner classes Path and Method hold plain names whose values equal
 * their field names. Code elsewhere reads these values, so the string, not the field name, is what
 * the program receives. A dotted key handed to RouterUntils.getRoutePathFor with no matching route
 * entry turns into a slash path, for example "login.userAccount" into "/login/userAccount".
 */
package com.sellenex.caprice;

/**
 * The class has no instance state or methods, so nothing needs creating before a field is read.
 * The final fields are static final Strings with literal values, so javac copies each value into
 * every class that uses it. A changed value therefore reaches those classes only when they are
 * recompiled as well.
 */
public class ApiConstant {
    /** 登录 */
    public static final String LOGIN_ACCOUNT = "login.userAccount";
    /**
     * Every key in this group starts with "login." and is followed by a second part in lower camel
     * case, the same two-part form used by the auth keys below and by UrlConstant.
     */
    public static final String LOGIN_USERREGISTER = "login.userRegister";
    public static final String LOGIN_SCANLOGIN = "login.scanLogin";
    public static final String LOGIN_USERLOGINOUT = "login.userLoginOut";
    public static final String LOGIN_CHANGESTOCK = "login.changeStock";
    public static final String LOGIN_SENDSMS = "login.sendSms";
    public static final String LOGIN_USERUPDPASSWORD = "login.userUpdPassword";
    public static final String LOGIN_USERTRUSTDEVICE = "login.userTrustDevice";
    public static final String LOGIN_USERTOKENCHECK = "login.userTokenCheck";

    /** 权限管理 */
    public static final String AUTH_GETUSERALLAUTH = "auth.getUserAllAuth";
    /**
     * These keys share the "auth." prefix with the keys in UrlConstant, and no value is repeated
     * between the two classes. A new key should keep it that way, because two constants holding
     * equal strings cannot be told apart by any code that compares values.
     */
    public static final String AUTH_GETAPPROVALRECORD = "auth.getApprovalRecord";
    public static final String AUTH_GETUSERSTOCKLIST = "auth.getUserStockList";
    public static final String AUTH_SCANADDUSERAUTH = "auth.scanAddUserAuth";
    public static final String AUTH_PROCESSAPPROVAL = "auth.processApproval";

    /**
     * Unlike the other top-level fields this one is not final, so any code can assign it a new
     * string, and later reads see whatever was last assigned. Because it is not a compile-time
     * constant, its value is read at run time rather than copied into the classes that use it.
     */
    public static String RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDOTJ/mAHAoicU5zfrdHOwltud31eiuW6FS11hvoaeOPtJDtWHMzPANOSbk4UlqojeisbCYw6cLD19Tx3NNfKOt13mtBtuyDNnP7sCcPtLBB8Q8cRgf6AKYg4WN2WNvKuijRbNrLlLhb23fk4WgVNg0xdmZmO+wFMJbU0x+JCankQIDAQAB";

    /**
     * This is a non-static inner class that holds only compile-time String constants, which Java
     * permits in an inner class. Fields are read as ApiConstant.Path.SyUpdateWeb without creating
     * any instance. A static member that is not such a constant would only compile on language
     * levels that allow static members in inner classes.
     */
    public class Path {
        /**
         * Each value in this class ends in "Web" and repeats its field name exactly, including
         * case.
         */
        public final static String SyUpdateWeb = "SyUpdateWeb";
        public final static String SwPickingNewAndroidWeb = "SwPickingNewAndroidWeb";
        public final static String SmLocationTransferWeb = "SmLocationTransferWeb";
        public final static String SmLocationCheckWeb = "SmLocationCheckWeb";
        public final static String SePackageWeb = "SePackageWeb";
        public final static String PrReceiptPackingWeb = "PrReceiptPackingWeb";
        public final static String PrReceiptShelvesWeb = "PrReceiptShelvesWeb";
        public final static String PrDeliveryRegisterWeb = "PrDeliveryRegisterWeb";
        public final static String SyBaseInfoWeb = "SyBaseInfoWeb";
    }

    /**
     * Like Path, this inner class holds only compile-time constants, and each value repeats its
     * field name character for character. Renaming a field therefore does not change the string it
     * yields, but editing the literal does.
     */
    public class Method {
        /** 拣货相关 */
        public final static String PickingScanOutSid = "PickingScanOutSid";
        public final static String QueryOutSidInfo = "QueryOutSidInfo";
        public final static String QueryOutSidLocationCode = "QueryOutSidLocationCode";
        public final static String QueryOutSidOperationInfo = "QueryOutSidOperationInfo";
        public final static String QueryOutSidProductsInfo = "QueryOutSidProductsInfo";
        public final static String GetListSuplierId = "GetListSuplierId";
        public final static String GetDateTime = "GetDateTime";
        public final static String GetYcListByOutSid = "GetYcListByOutSid";
        public final static String GetSePackageDJByPrintUkid = "GetSePackageDJByPrintUkid";
        public final static String PickingScanContainer = "PickingScanContainer";
        public final static String QueryContainerInfo = "QueryContainerInfo";
        public final static String QueryContainerProductsInfo = "QueryContainerProductsInfo";
        public final static String QueryContainerOperationInfo = "QueryContainerOperationInfo";
        public final static String GetProductInfo = "GetProductInfo";
        public final static String PickingSave = "PickingSave";
        /**
         * PickingSave and PickingSaveNew are distinct strings. Suffixes such as New or Batch are
         * part of the value, so moving to another variant means switching which constant the
         * caller uses.
         */
        public final static String PickingSaveNew = "PickingSaveNew";
        public final static String ChangeLocationPickingSaveBatch = "ChangeLocationPickingSaveBatch";//批量
        public final static String ChangeLocationPickingSaveNew = "ChangeLocationPickingSaveNew";
        public final static String GetPickingBatchUkid = "GetPickingBatchUkid";
        public final static String GetNoStartTask = "GetNoStartTask";//获取没开始的任务
        public final static String SwPackingDetailOrListInsert = "SwPackingDetailOrListInsert";
        public final static String SwPackingDetailOrListInsertNew = "SwPackingDetailOrListInsertNew";
        public final static String SwRelayChooseInsertNew = "SwRelayChooseInsertNew";
        public final static String SwMendPickingInsert = "SwMendPickingInsert";
        public final static String MendPickingSave = "MendPickingSave";//补拣
        public final static String ContainerCanPicking = "ContainerCanPicking";//检查容器是否可以用于拣货
        public final static String GetContainerUkid = "GetContainerUkid";
        public final static String ReceiptScanNum = "ReceiptScanNum";
        public final static String GetPickingTypeNewList = "GetPickingTypeNewList";
        public final static String UpdateIssueStatus = "UpdateIssueStatus";
        public final static String UpdateSowNumAll = "UpdateSowNumAll";
        public final static String GetBaDefinedCodeList = "GetBaDefinedCodeList";
        public final static String GetReturnListToB = "GetReturnListToB";
        public final static String ToBScanBufferLocation = "ToBScanBufferLocation";
        public final static String ListPackageByStatus = "ListPackageByStatus";
        public final static String ListPackageRetrun = "ListPackageRetrun";
        public final static String SavePackage = "SavePackage";
        public final static String PackageDPSave = "PackageDPSave";
        public final static String ChoosePackage = "ChoosePackage";
        public final static String GetDJListByPickingOver = "GetDJListByPickingOver";
        public final static String GetPickingAreaUkidByLocationGroupUkid = "GetPickingAreaUkidByLocationGroupUkid";//根据区域GroupID获取拣货区域UKID
        public final static String GetLocationListByProductCodeNew = "GetLocationListByProductCodeNew";
        public final static String GetPickingCheckQty = "GetPickingCheckQty";
        public final static String ChangeLocationPickingSave = "ChangeLocationPickingSave";
        public final static String GetPickingSumQtyOrSumSkuCount = "GetPickingSumQtyOrSumSkuCount";
        public final static String AddPdaLoginInfo = "AddPdaLoginInfo";
        public final static String ClearPdaLoginInfo = "ClearPdaLoginInfo";
        public final static String GetPickingListLocation = "GetPickingListLocation";//获取路线
        public final static String IsExistsContainerID = "IsExistsContainerID";
        public final static String GetPickingDetailSetNew = "GetPickingDetailSetNew";
        public final static String BLSave = "BLSave";
        public final static String GetBLListByUkid = "GetBLListByUkid";
        public final static String PickingListByQty = "PickingListByQty";
        public final static String GetToBPackageListByLocation = "GetToBPackageListByLocation";
        public final static String ScanPackageByLocation = "ScanPackageByLocation";
        public final static String SePackageDpYcSave = "SePackageDpYcSave";
        public final static String ClearPacakageByLocation = "ClearPacakageByLocation";
        public final static String GetReturnDetails = "GetReturnDetails";
        public final static String GetIssuePickingDetailList = "GetIssuePickingDetailList";
        /**
         * The lower-case first letter is part of the value. Java's String.equals is
         * case-sensitive, so "updateBatchIsBzNow" would not match "UpdateBatchIsBzNow".
         */
        public final static String updateBatchIsBzNow = "updateBatchIsBzNow";
        public final static String isNotInventoryByissueOrderUkid = "isNotInventoryByissueOrderUkid";
        public final static String GetIssueNotPickingFinishBatchUkid = "GetIssueNotPickingFinishBatchUkid";
        public final static String GetIsCompleteByPickingDetailUkid = "GetIsCompleteByPickingDetailUkid";
        public final static String GetIssueOrderUkidsByPickingBatchUkid = "GetIssueOrderUkidsByPickingBatchUkid";
        public final static String GetIssueOrderList = "GetIssueOrderList";
        public final static String GetCategoryList = "GetCategoryList";
        public final static String GetStockList = "GetStockList";
        public final static String DeletePackageContainerJL = "DeletePackageContainerJL";
        public final static String DeletePackageContainerJLALL = "DeletePackageContainerJLALL";
        public final static String InsertPackageContainer = "InsertPackageContainer";
        public final static String GetContainerIDByIssueOrderUkids = "GetContainerIDByIssueOrderUkids";
        public final static String GetRuleList = "GetRuleList";
        public final static String GetPickingArea = "GetPickingArea";
        public final static String GetSowListByCode = "GetSowListByCode";
        public final static String UpdateUserDefault = "UpdateUserDefault";
        public final static String UpdateRule = "UpdateRule";
        public final static String GetInventorySystemQty = "GetInventorySystemQty";
        public final static String isExistsLocationCode = "isExistsLocationCode";
        public final static String IsContainerUsed = "IsContainerUsed";// 判断容器是否用于拣货
        public final static String GetTaskPickingAreaByOutSid = "GetTaskPickingAreaByOutSid";
        public final static String GetStartEndLocation = "GetStartEndLocation";
        public final static String GetPickingDetailListByPickingBatchUkid = "GetPickingDetailListByPickingBatchUkid";
        public final static String GetPickingDetailSetNewByAndroid = "GetPickingDetailSetNewByAndroid";
        public final static String GetPickingDetailSetNewByAndroidNew = "GetPickingDetailSetNewByAndroidNew";
        public final static String GetPickingLocationGroupListByProductCode = "GetPickingLocationGroupListByProductCode";// 可周转区域
        public final static String GetReservedAreaGroupListByProductCode = "GetReservedAreaGroupListByProductCode";// 可调拨区域
        public final static String HandOverGetPackageByOutSidByAndroid = "HandOverGetPackageByOutSidByAndroid";
        public final static String HandOverByAndroid = "HandOverByAndroid";
        public final static String QueryByRealCodesBySystemCode = "QueryByRealCodesBySystemCode";// 根据发货单号获取货主明细信息
        public final static String GetOwnerIdLocationListByProductCodeNew = "GetOwnerIdLocationListByProductCodeNew";
        public final static String GetShelvesListNew = "GetShelvesListNew";
        public final static String GetPickingAreaUkidByLocationCode = "GetPickingAreaUkidByLocationCode";
        public final static String GetToBListByUserId = "GetToBListByUserId";
        public final static String isJudgeBLHQYJX = "isJudgeBLHQYJX";
        public final static String GetIssuePickingDetailSetNew = "GetIssuePickingDetailSetNew";
        public final static String GetLocationListByLocationCode = "GetLocationListByLocationCode";// 根据库位得到货位集合
        public final static String GetUserDefault = "GetUserDefault";// 根据用户ID获取配置
        public final static String UpdateDetailQty = "UpdateDetailQty";// 拣货更新拆分任务明细的数量
        public final static String DeleteReceiptDetailByProduct = "DeleteReceiptDetailByProduct";// 入库删除收获表中重复数据
        public final static String GetFhListByUkid = "GetFhListByUkid";
        public final static String GetInventoryList = "GetInventoryList";
        public final static String GetOwnerIDList = "GetOwnerIDList";
        public final static String GetAreaName = "GetAreaName";

        public final static String GetOwnerIdProductInfo = "GetOwnerIdProductInfo";
        public final static String GetSuggestContainerTypeOrSameUkidByAndroid = "GetSuggestContainerTypeOrSameUkidByAndroid";// 获取容器类型

        /**
         * This value is distinct from isJudgeBLHQYJX above; the two strings differ only by the BL
         * part.
         */
        public final static String isJudgeHQYJX = "isJudgeHQYJX";

        // 登录
        public final static String UpLoadImag = "UpLoadImag";
        /**
         * UserLogin and UpLoadImag are plain names with no dot. They are separate from the dotted
         * LOGIN_ keys at the top of ApiConstant, and the two sets share no value.
         */
        public final static String UserLogin = "UserLogin";

        public final static String Query1 = "Query1";//查询是否是今日登录
        //判断当前容器正在装箱的大类型
        public final static String GetNowContainerStatus = "GetNowContainerStatus";
        public final static String GetUserPickingProficency = "GetUserPickingProficency";
        public final static String GetUserPickingContainer = "GetUserPickingContainer";
        //删除用户配方信息
        public final static String DeleteRule = "DeleteRule";
        //新增用户配方信息
        public final static String InsertRule = "InsertRule";

        /** 质检更新 */
        public final static String UpdateBatchPackaged = "UpdateBatchPackaged";

        /** 结束包装 */
        public final static String packageOver = "packageOver";

        /**
         * From here to the end of the class, names follow String.compareTo order, so upper-case
         * letters sort before lower-case ones: DJPackageSave precedes DeletePackageContainer, and
         * GetBatchPickingDetailSet precedes GetBausersalt. A new entry keeps the order by taking
         * its compareTo position.
         */
        public final static String AddWorkingRoutingByPicking = "AddWorkingRoutingByPicking";
        public final static String ChangeLocationMendPickingSave = "ChangeLocationMendPickingSave";
        public final static String DJPackageSave = "DJPackageSave";
        public final static String DeletePackageContainer = "DeletePackageContainer";
        public final static String GetBatchPickingDetailSet = "GetBatchPickingDetailSet";
        public final static String GetBausersalt = "GetBausersalt";
        public final static String GetDpPackageList = "GetDpPackageList";
        public final static String GetGoonListByProductCode = "GetGoonListByProductCode";
        public final static String GetIsReservedByPickingAreaUkid = "GetIsReservedByPickingAreaUkid";
        public final static String GetShopListByBuid = "GetShopListByBuid";
        public final static String GetShopListByBuidWithoutOrder = "GetShopListByBuidWithoutOrder";
        public final static String GetToBPackageList = "GetToBPackageList";
        public final static String GetTransferUpListByContainerID = "GetTransferUpListByContainerID";
        public final static String GetUserAuthorizePage = "GetUserAuthorizePage";
        public final static String GetYcList = "GetYcList";
        public final static String InPath = "InPath";
        public final static String IsCanLoginPda = "IsCanLoginPda";
        public final static String IsLocationCanTra = "IsLocationCanTra";
        public final static String LocationTra = "LocationTra";
        public final static String ReceiptScanContainer = "ReceiptScanContainer";
        public final static String RelayPickingSacanContainer = "RelayPickingSacanContainer";
        public final static String RelayPickingSacanOutSid = "RelayPickingSacanOutSid";
        public final static String SaveReceipt = "SaveReceipt";
        public final static String ScanLocation = "ScanLocation";
        public final static String UpdatePickingListSowNum = "UpdatePickingListSowNum";
        /**
         * Lower-case names sort after all upper-case ones in that order, which is why the isJudge
         * entries close the list.
         */
        public final static String isJudgeJLJX = "isJudgeJLJX";
        public final static String isJudgeReservedAreaCanPicking = "isJudgeReservedAreaCanPicking";
    }
}
