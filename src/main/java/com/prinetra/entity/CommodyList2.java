/*
 * Models a paged list reply: an outer code and message wrap a DataBean holding page counters and a
 * list of item records. The three classes are nested plain containers with no logic. The page
 * counters are int, while every item field, prices included, is a String. The sample shows
 * pagenum, pagesize and totalsize quoted, so whatever fills these fields has to convert that text
 * to int.
 */
package com.prinetra.entity;

import java.util.List;

public class CommodyList2 {

	/**
	 * data : {"pagenum":"1","pagetotal":1,"pagesize":"1","totalsize":"32","datalist":[...]}
	 * msg :
	 * code : 1
	 */

	private String msg;
	/**
	 * Stays 0 until set, so an unset reply cannot be told apart from one whose code really is 0.
	 */
	private int code;
	private DataBean data;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {
		/**
		 * pagenum : 1
		 * pagetotal : 1
		 * pagesize : 1
		 * totalsize : 32
		 * datalist : [...]
		 */

		private int pagenum;
		/**
		 * The counters are stored exactly as set and never derived from one another; for example,
		 * pagetotal is not computed as totalsize divided by pagesize.
		 */
		private int pagetotal;
		private int pagesize;
		private int totalsize;
		/**
		 * Null until setDatalist is called, so check it before iterating.
		 */
		private List<DatalistBean> datalist;

		public int getPagenum() {
			return pagenum;
		}

		public void setPagenum(int pagenum) {
			this.pagenum = pagenum;
		}

		public int getPagetotal() {
			return pagetotal;
		}

		public void setPagetotal(int pagetotal) {
			this.pagetotal = pagetotal;
		}

		public int getPagesize() {
			return pagesize;
		}

		public void setPagesize(int pagesize) {
			this.pagesize = pagesize;
		}

		public int getTotalsize() {
			return totalsize;
		}

		public void setTotalsize(int totalsize) {
			this.totalsize = totalsize;
		}

		public List<DatalistBean> getDatalist() {
			return datalist;
		}

		public void setDatalist(List<DatalistBean> datalist) {
			this.datalist = datalist;
		}

		/**
		 * Fields keep the capitalised keys such as Title, Org_Price and ID, while the accessors
		 * are getTitle, getOrg_Price and getID, so renaming a field does not rename its accessor.
		 */
		public static class DatalistBean {
			/**
			 * Title : 千目碧莹汽车玻璃水 0℃雨刷精去油膜 镀膜玻璃防冻液 夏季-10℃冬四大品牌装 装
			 * Org_Price : 1.00
			 * ID : 45553
			 * Quan_price : 79
			 * IsTmall : 0
			 * yedh : 0
			 * yedh_price : 0
			 * Recommed : 1
			 * Price : 0.45
			 * Sales_num : 0
			 * Pic : 商品图片地址
			 * dh_sm : 兑换说明文字
			 * D_title : 【还剩—分钟】
			 * Yongjin_type : 余额贡献
			 * Dsr : 4.8
			 */

			private String Title;
			private String Org_Price;
			private String ID;
			private String Quan_price;
			private String IsTmall;
			private String yedh;
			private String yedh_price;
			private String Recommed;
			/**
			 * Price, Org_Price and Quan_price are text; parse them before comparing, since as
			 * strings "100" sorts before "79".
			 */
			private String Price;
			private String Sales_num;
			private String Pic;
			private String dh_sm;
			private String D_title;
			private String Yongjin_type;
			private String Dsr;

			public String getQuan_price() {
				return Quan_price;
			}

			/**
			 * Parameter names match the field names, so the this. prefix is what makes each setter
			 * assign the field instead of the parameter.
			 */
			public void setQuan_price(String Quan_price) {
				this.Quan_price = Quan_price;
			}


			public String getDh_sm() {
				return dh_sm;
			}

			public void setDh_sm(String dh_sm) {
				this.dh_sm = dh_sm;
			}

			public String getD_title() {
				return D_title;
			}

			public void setD_title(String D_title) {
				this.D_title = D_title;
			}

			public String getIsTmall() {
				return IsTmall;
			}

			public void setIsTmall(String IsTmall) {
				this.IsTmall = IsTmall;
			}


			public String getYedh() {
				return yedh;
			}

			public void setYedh(String yedh) {
				this.yedh = yedh;
			}

			public String getTitle() {
				return Title;
			}

			public void setTitle(String Title) {
				this.Title = Title;
			}

			public String getRecommed() {
				return Recommed;
			}

			public void setRecommed(String Recommed) {
				this.Recommed = Recommed;
			}

			public String getDsr() {
				return Dsr;
			}

			public void setDsr(String Dsr) {
				this.Dsr = Dsr;
			}

			public String getPic() {
				return Pic;
			}

			public void setPic(String Pic) {
				this.Pic = Pic;
			}

			public String getYongjin_type() {
				return Yongjin_type;
			}

			public void setYongjin_type(String Yongjin_type) {
				this.Yongjin_type = Yongjin_type;
			}

			public String getSales_num() {
				return Sales_num;
			}

			public void setSales_num(String Sales_num) {
				this.Sales_num = Sales_num;
			}

			public String getOrg_Price() {
				return Org_Price;
			}

			public void setOrg_Price(String Org_Price) {
				this.Org_Price = Org_Price;
			}

			public String getPrice() {
				return Price;
			}

			public void setPrice(String Price) {
				this.Price = Price;
			}

			public String getYedh_price() {
				return yedh_price;
			}

			public void setYedh_price(String yedh_price) {
				this.yedh_price = yedh_price;
			}

			public String getID() {
				return ID;
			}

			public void setID(String ID) {
				this.ID = ID;
			}
		}
	}
}
